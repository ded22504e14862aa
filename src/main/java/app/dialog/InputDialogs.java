/*
 * Two input dialogs that hand off to each other and report to an InputListener. showTextInput
 * shows a field prefilled with the listener's display text. Confirm validates the text and reports
 * it with onTextEntered, while cancelling by back or outside touch opens the integer dialog. The
 * integer dialog ignores back and outside touch. Its cancel button returns to the text dialog,
 * confirm parses and reports an integer, and dismiss closes it and calls onCancel. Each switch
 * builds a new dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.InputValidator;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public abstract class InputDialogs {

    public interface InputListener {
        void onCancel();
        void onIntegerEntered(int value);
        void onTextEntered(String value);
        int getMaxLength();
        String getDisplayText();
    }

    /**
     * The integer dialog has no cancel listener, so cancel() only closes it before the text dialog
     * opens.
     */
    private static void returnToTextInput(Dialog dialog, MainActivity activity, InputListener listener, View view) {
        dialog.cancel();
        dialog.dismiss();
        showTextInput(activity, listener);
    }

    private static void submitInteger(EditText editText, InputListener listener, Dialog dialog, TextView errorMessage, View view) {
        String text = editText.getText().toString();
        try {
            // "12" reports 12 and closes. Empty text, letters, or a value outside int range throws
            // NumberFormatException, so the dialog stays open with the error text.
            int value = Integer.parseInt(text);
            listener.onIntegerEntered(value);
            dialog.dismiss();
        }
        catch (Exception ex) {
            errorMessage.setText(R.string.error_field_equals_zero);
        }
    }

    private static void dismissInteger(Dialog dialog, InputListener listener, View view) {

        dialog.cancel();
        dialog.dismiss();
        // onCancel is reported only from this button, after the dialog is closed.
        listener.onCancel();
    }

    private static void submitText(EditText editText, Dialog dialog, InputListener listener, TextView errorMessage, View view) {
        String value = editText.getText().toString();
        if (InputValidator.isValid(value)) {
            // dismiss() rather than cancel() skips the cancel listener, so accepting text does not
            // open the integer dialog.
            dialog.dismiss();
            listener.onTextEntered(value);
        } else {
            errorMessage.setText(R.string.error_unsupported_characters);
        }
    }

    private static void returnToIntegerInput(MainActivity activity, InputListener listener, DialogInterface dialogInterface) {
        showIntegerInput(activity, listener);
    }

    public static void showIntegerInput(MainActivity activity, InputListener listener) {
        var dialog = DialogUtils.createDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The content label's "?1" placeholder is replaced by the listener's display text.
        View dialogLayout = DialogUtils.inflateDialog(activity, dialog, R.layout.dialog_input_integer);
        ((TextView)dialogLayout.findViewById(R.id.txt_content)).setText(
                MallcommApplication.getStringRes(R.string.max_characters).replace("?1", listener.getDisplayText()));
        var editText = (EditText)dialogLayout.findViewById(R.id.edit_value);
        // Equal min and max ems fix the field width at getMaxLength ems.
        editText.setMinEms(listener.getMaxLength());
        editText.setMaxEms(listener.getMaxLength());
        var errorMessage = (TextView)dialogLayout.findViewById(R.id.txt_error_message);

        dialogLayout.findViewById(R.id.btn_cancel).setOnClickListener(
                v -> returnToTextInput(dialog, activity, listener, v));

        dialogLayout.findViewById(R.id.btn_confirm).setOnClickListener(
                v -> submitInteger(editText, listener, dialog, errorMessage, v));

        dialogLayout.findViewById(R.id.btn_dismiss).setOnClickListener(
                v -> dismissInteger(dialog, listener, v));

        dialog.show();
    }

    public static void showTextInput(MainActivity activity, InputListener listener) {
        var dialog = DialogUtils.createDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        View dialogLayout = DialogUtils.inflateDialog(activity, dialog, R.layout.dialog_input_text);
        var editText = (EditText)dialogLayout.findViewById(R.id.edit_text_input);
        editText.setText(listener.getDisplayText());
        var errorMessage = (TextView)dialogLayout.findViewById(R.id.txt_error_message);

        dialogLayout.findViewById(R.id.btn_confirm).setOnClickListener(
                v -> submitText(editText, dialog, listener, errorMessage, v));

        // Any cancel of the text dialog, from back press or an outside touch, moves on to the
        // integer dialog.
        dialog.setOnCancelListener(dialogInterface -> returnToIntegerInput(activity, listener, dialogInterface));

        dialog.show();
    }

}
