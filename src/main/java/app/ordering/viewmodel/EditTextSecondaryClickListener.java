/*
 * Forwards an edit text click to FormUtils.onEditTextSecondaryClick, which calls
 * handler.attach(editText); the edit text is fixed at construction while handler can be replaced.
 */
package app.ordering.viewmodel;

import android.view.View;
import android.widget.EditText;

public final class EditTextSecondaryClickListener implements View.OnClickListener {
    public FormUtils.FormState handler;
    public final EditText editText;

    public EditTextSecondaryClickListener(FormUtils.FormState handler, EditText editText) {
        super();
        this.handler = handler;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        FormUtils.onEditTextSecondaryClick(this.handler, this.editText, view);
    }
}
