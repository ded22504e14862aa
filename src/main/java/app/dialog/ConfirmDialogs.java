/*
 * Builds a plain, non-data-bound dialog to create, change or remove an RSVP for a content item.
 * showEditDialog inflates the layout and wires the buttons. Submit sends addRsvp with the typed
 * text. The cancel-RSVP button, shown only when the value is editable, sends removeRsvp. Dismiss
 * just closes the dialog. Both requests show a progress indicator first. When the response arrives
 * they hide it, close the dialog, let the response show any error, and then hand the response to
 * the caller's listener.
 */
package app.dialog;

import app.res.BaseActivity;
import app.content.ContentItem;
import app.network.ApiResponse;
import app.response.EditableValue;
import app.api.ApiEndpoints;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public abstract class ConfirmDialogs {

    /**
     * Called once per finished request, for failures as well as successes. It is not called when
     * the user simply dismisses the dialog.
     */
    public interface ResultListener {
        void onComplete(ApiResponse response);
    }

    /**
     * The listener runs last, after progress is hidden and the dialog is gone, whatever the
     * outcome.
     */
    private static void completeRequest(BaseActivity activity, Dialog dialog, ResultListener listener, ApiResponse response) {
        activity.dismissProgress();
        dialog.dismiss();
        response.showError(activity);
        listener.onComplete(response);
    }

    /**
     * Removal needs no input from the dialog; the item alone identifies the RSVP.
     */
    private static void requestAction(BaseActivity activity, ContentItem item, Dialog dialog, ResultListener listener, View view) {
        activity.showProgress();
        ApiEndpoints.EventEndpoints.RsvpEndpoints.removeRsvp(item).then(response ->
            completeRequest(activity, dialog, listener, response));
    }

    private static void completeUpdate(BaseActivity activity, Dialog dialog, ResultListener listener, ApiResponse response) {
        activity.dismissProgress();
        dialog.dismiss();
        response.showError(activity);
        listener.onComplete(response);
    }

    /**
     * The text is read at click time and sent unchecked, so an empty field sends an empty message.
     */
    private static void submitTextUpdate(EditText editText, BaseActivity activity, ContentItem item, Dialog dialog, ResultListener listener, View view) {
        String value = editText.getText().toString();
        activity.showProgress();
        ApiEndpoints.EventEndpoints.RsvpEndpoints.addRsvp(item, value).then(result ->
                completeUpdate(activity, dialog, listener, result));
    }

    /**
     * cancel() runs any cancel listener before dismiss() closes the window.
     */
    private static void cancelDialog(Dialog dialog, View view) {
        dialog.cancel();
        dialog.dismiss();
    }

    public static void showEditDialog(BaseActivity activity, ContentItem item, EditableValue editable, ResultListener listener) {
        final var dialog = DialogUtils.createDialog(activity);

        TextView txtTitle, txtContent, btnSubmit, btnDismiss;
        EditText editText;
        View dialogLayout = DialogUtils.inflateDialog(activity, dialog, R.layout.dialog_modify_rsvp);

        btnSubmit = (TextView)dialogLayout.findViewById(R.id.btn_submit);
        btnDismiss = (TextView)dialogLayout.findViewById(R.id.btn_dismiss);
        btnDismiss.setText(MallcommApplication.getStringRes(R.string.label_cancel));

        txtTitle = dialogLayout.findViewById(R.id.txt_title);
        txtContent = dialogLayout.findViewById(R.id.txt_content);
        editText = dialogLayout.findViewById(R.id.edit_custom_message);

        // An editable value means an RSVP already exists. The title is the item's, the field is
        // prefilled, and the removal section is made visible.
        if (editable.isEditable()) {
            // Editable RSVP message with removal (canceling)
            txtTitle.setText(item.title);
            txtContent.setText(MallcommApplication.getStringRes(R.string.action_modify_rsvp));
            editText.setText(editable.getValue());
            btnSubmit.setText(MallcommApplication.getStringRes(R.string.action_save_changes));

            var layout = dialogLayout.findViewById(R.id.layout_cancel);
            layout.setVisibility(View.VISIBLE);
            var cancelButton = (TextView)dialogLayout.findViewById(R.id.btn_cancel_rsvp);
            cancelButton.setText(MallcommApplication.getStringRes(R.string.cancel_rsvp));
            cancelButton.setOnClickListener(v -> requestAction(activity, item, dialog, listener, v));
        }
        else {
            // The "?1" placeholder in the create template is replaced by the item title, and the
            // message field starts empty.
            txtTitle.setText(MallcommApplication.getStringRes(R.string.action_create_rsvp).replace("?1", item.title));
            txtContent.setText(MallcommApplication.getStringRes(R.string.create_rsvp_request_details));
            editText.setText("");
            btnSubmit.setText(MallcommApplication.getStringRes(R.string.action_confirm));
        }

        // Both modes submit through addRsvp with the current text.
        btnSubmit.setOnClickListener(v -> submitTextUpdate(editText, activity, item, dialog, listener, v));
        btnDismiss.setOnClickListener(v -> cancelDialog(dialog, v));

        dialog.show();
    }

}
