/*
 * Forwards a layout click to FormUtils.onLayoutSecondaryClick, which ends in
 * handler.attach(editText); handler is read at click time, so reassigning it redirects later
 * clicks.
 */
package app.ordering.viewmodel;

import android.view.View;
import android.widget.EditText;

public final class LayoutSecondaryClickListener implements View.OnClickListener {
    public FormUtils.FormState handler;
    public final EditText editText;

    public LayoutSecondaryClickListener(FormUtils.FormState handler, EditText editText) {
        super();
        this.handler = handler;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        FormUtils.onLayoutSecondaryClick(this.handler, this.editText, view);
    }
}
