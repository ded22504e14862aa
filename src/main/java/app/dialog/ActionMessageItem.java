/*
 * A message item on the two-button layout whose dismiss action, like confirm, goes through
 * onCancel and closes the dialog.
 */
package app.dialog;

import android.view.View;

import com.fenvaza.mallcomm.R;

public abstract class ActionMessageItem extends MessageItem {
    public ActionMessageItem(String title, String message, int color, int actionTextRes) {
        super(R.layout.dialog_double_action, title, message, color, actionTextRes);
    }

    public void onDismiss(View view)
    {
        this.onCancel(view);
    }
}
