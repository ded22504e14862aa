/*
 * Forwards a click on a TextInputLayout to FormUtils.onLayoutPrimaryClick with the stored state
 * and edit text, which ends in handler.detach(editText); handler is public and can be reassigned.
 */
package app.ordering.viewmodel;

import android.view.View;
import android.widget.EditText;

public final class LayoutPrimaryClickListener implements View.OnClickListener {
    public FormUtils.FormState handler;
    public final EditText editText;

    public LayoutPrimaryClickListener(FormUtils.FormState handler, EditText editText) {
        super();
        this.handler = handler;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        FormUtils.onLayoutPrimaryClick(this.handler, this.editText, view);
    }
}
