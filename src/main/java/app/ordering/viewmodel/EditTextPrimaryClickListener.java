/*
 * Forwards a click on the edit text to FormUtils.onEditTextPrimaryClick, which ends in
 * handler.detach(editText); handler is read at click time, so swapping it redirects later clicks.
 */
package app.ordering.viewmodel;

import android.view.View;
import android.widget.EditText;

public final class EditTextPrimaryClickListener implements View.OnClickListener {
    public FormUtils.FormState handler;
    public final EditText editText;

    public EditTextPrimaryClickListener(FormUtils.FormState handler, EditText editText) {
        super();
        this.handler = handler;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        FormUtils.onEditTextPrimaryClick(this.handler, this.editText, view);
    }
}
