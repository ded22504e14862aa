/*
 * Builds and shows AppCompat alert dialogs from string resources or plain text, and wires their
 * buttons to callbacks, to finishing the activity, or to app flows. Each show* method gets a
 * dialog from the matching create* factory and shows it, and logs when the factory returned null.
 * The factories start from newAlertBuilder or newAlertBuilderWithText and then add buttons.
 * showRegistrationAlert builds a custom-layout dialog from server JSON whose buttons start
 * registration, resend the email, log out, or make the running MainActivity authenticate again.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.Registration.RegisterActivity;

import tasks.AnalyticsTask;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ResultCallback;

public abstract class AlertDialogs {

    /**
     * Does nothing for a null context. The centre id comes from the "UserPrefs" preferences and is
     * 0 when none is stored.
     */
    public static void startRegistration(@Nullable Context context) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("UserPrefs", 0);
            RegisterActivity.start(context, 1, preferences.getInt("centreid", 0));
        }
    }

    /**
     * Sets only the title, message and cancelable flag, and always returns a builder; callers add
     * the buttons.
     */
    public static AlertDialog.Builder newAlertBuilder(Context context, int titleResId, int messageResId, boolean cancelable) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(titleResId);
        alertBuilder.setMessage(messageResId);
        alertBuilder.setCancelable(cancelable);
        return alertBuilder;
    }

    public static AlertDialog.Builder newAlertBuilderWithText(Context context, String titleText, String messageText, boolean cancelable) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(titleText);
        alertBuilder.setMessage(messageText);
        alertBuilder.setCancelable(cancelable);
        return alertBuilder;
    }

    /**
     * The dialog is cancelable and uses the generic alert strings, and the listener gets the
     * button click; nothing is shown, only logged, when source is null or already finishing.
     */
    public static void showOkAlert(Activity source, DialogInterface.OnClickListener listener) {

        Dialog dialog = AlertDialogs.createResourceDialog(source, R.string.alert_title, R.string.alert_message,
                Boolean.TRUE, R.string.ok, listener);
        if (dialog != null) {
            dialog.show();
        } else {
            Logger.log("AlertCreator", "I can't show alert dialog.");
        }
    }

    public static void showAlert(Activity source) {
        // okButton is false, so this dialog has no buttons; since it is cancelable, the back
        // button or a tap outside closes it.
        Dialog dialog = AlertDialogs.createFinishAlert(source, R.string.alert_title, R.string.alert_message, Boolean.TRUE, Boolean.FALSE, Boolean.FALSE);
        if (dialog != null) {
            dialog.show();
        } else {
            Logger.log("AlertCreator", "I can't show alert dialog.");
        }
    }

    public static void showConfirmAlert(Context source, final ConfirmCallback callback) {
        // The callback's onCancel runs both for the Cancel button and for a back-press cancel, and
        // onConfirm runs for OK.
        Dialog dialog = AlertDialogs.createConfirmDialog(source, R.string.alert_title, R.string.alert_message, Boolean.TRUE, callback);
        if (dialog != null) {
            dialog.show();
        } else {
            Logger.log("AlertCreator", "I can't show alert dialog.");
        }
    }

    public static void showOkCallbackAlert(Activity source, final OkCallback callback) {
        Dialog dialog = AlertDialogs.createOkDialog(source, R.string.alert_title, R.string.alert_message, callback);
        if (dialog != null) {
            dialog.show();
        } else {
            Logger.log("AlertCreator", "I can't show alert dialog.");
        }
    }

    /**
     * message must not be null; an empty message gives a dialog with only the OK button. This uses
     * the framework AlertDialog builder, not the AppCompat one used elsewhere in this class.
     */
    public static void showMessageAlert(Activity context, String message) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

        if (message.length() > 0) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(R.string.label_ok, (dialog, which) -> dismissDialog(dialog, which));

        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        // A back press still cancels the dialog, but a tap outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Closes the dialog first and then reports TRUE to the callback; onCancelConfirm does the same
     * but reports FALSE.
     */
    private static void onConfirm(final @NonNull ResultCallback callback, DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        callback.onResult(Boolean.TRUE);
    }

    private static void onCancelConfirm(final @NonNull ResultCallback callback, DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        callback.onResult(Boolean.FALSE);
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * With finishOnClick true, OK finishes the activity before the dialog itself is closed; with
     * okButton false, no button is added at all.
     */
    @Nullable
    public static AlertDialog createFinishAlert(final Activity context, int titleResId,
                                        int messageResId, Boolean cancelable,
                                        Boolean okButton, Boolean finishOnClick) {

        AlertDialog.Builder alertBuilder = newAlertBuilder(context, titleResId, messageResId, cancelable);

        if (alertBuilder != null) {
            if (okButton) {
                alertBuilder.setPositiveButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishOnClick) {
                            context.finish();
                        }
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
            }

            return alertBuilder.create();
        } else {
            return null;
        }
    }

    /**
     * Puts the single button in the negative slot, while createTitledDialog puts it in the
     * positive slot, so the listener's which argument differs between the two (BUTTON_NEGATIVE
     * here).
     */
    @Nullable
    public static AlertDialog createTextDialog(Context context, String titleText,
                                         String messageText, Boolean cancelable,
                                         String buttonText, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder alertBuilder = newAlertBuilderWithText(context, titleText, messageText, cancelable);

        if (alertBuilder != null) {
            alertBuilder.setNegativeButton(buttonText, onClickListener);
            return alertBuilder.create();
        } else {
            return null;
        }
    }

    /**
     * Returns null without building when the activity is missing or finishing, and also when
     * building throws a RuntimeException, such as for a resource id that does not exist.
     */
    @Nullable
    public static AlertDialog createResourceDialog(final Activity context, int titleResId,
                                           int messageResId, Boolean cancelable,
                                           int buttonResId, DialogInterface.OnClickListener onClickListener) {

        if (context == null || context.isFinishing()) {
            return null;
        }

        try {
            AlertDialog.Builder alertBuilder = newAlertBuilder(context, titleResId, messageResId, cancelable);
            alertBuilder.setPositiveButton(buttonResId, onClickListener);
            return alertBuilder.create();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static AlertDialog createTitledDialog(Activity context, String titleText,
                                         String messageText, Boolean cancelable,
                                         String buttonText, DialogInterface.OnClickListener onClickListener) {

        AlertDialog.Builder alertBuilder = newAlertBuilderWithText(context, titleText, messageText, cancelable);

        if (alertBuilder != null) {
            alertBuilder.setPositiveButton(buttonText, onClickListener);
            return alertBuilder.create();
        } else {
            return null;
        }
    }

    @Nullable
    public static AlertDialog createConfirmDialog(final Context context, int titleResId,
                                          int messageResId, Boolean cancelable,
                                          final ConfirmCallback callback) {

        AlertDialog.Builder alertBuilder = newAlertBuilder(context, titleResId, messageResId, cancelable);

        if (alertBuilder != null) {

            // Calling dismiss does not fire the OnCancelListener set below, so a Cancel click
            // reports onCancel only once.
            alertBuilder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });

            alertBuilder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });

            alertBuilder.setCancelable(cancelable);

            // When the dialog is cancelable, a back press or a tap outside also reports onCancel,
            // so the callback hears about every close that is not OK.
            alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });

            return alertBuilder.create();
        } else {
            return null;
        }
    }

    @Nullable
    public static AlertDialog createOkDialog(final Activity context, int titleResId,
                                     int messageResId, final OkCallback callback) {

        // Not cancelable, so OK is the only way to close it, and onOk runs whenever a callback was
        // given.
        AlertDialog.Builder alertBuilder = newAlertBuilder(context, titleResId, messageResId, false);

        if (alertBuilder != null) {

            alertBuilder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onOk();
                    }
                }
            });

            alertBuilder.setCancelable(false);

            return alertBuilder.create();
        } else {
            return null;
        }
    }

    /**
     * Creates the exit confirmation dialog
     */
    @Nullable
    public static AlertDialog createExitDialog(final Activity context, int titleResId, int messageResId,
                                       Boolean cancelable, final Boolean finishOnYes) {

        // Quit is the positive button and finishes the activity only when finishOnYes is true;
        // Cancel sits in the neutral slot and only closes the dialog.
        AlertDialog.Builder alertBuilder = newAlertBuilder(context, titleResId, messageResId, cancelable);

        if (alertBuilder != null) {

            alertBuilder.setPositiveButton(context.getString(R.string.label_quit), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    dialog.dismiss();
                    if (finishOnYes) {
                        context.finish();
                    }
                }
            });

            alertBuilder.setNeutralButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            });

            return alertBuilder.create();
        } else {
            return null;
        }
    }

    @Nullable
    public static AlertDialog createYesNoDialog(final Activity context, String titleText, String messageText,
                                        String yesButtonText, String noButtonText, final ResultCallback callback) {

        // Not cancelable, so the user must pick Yes or No. callback must not be null, because
        // onConfirm and onCancelConfirm call it without a check.
        AlertDialog.Builder alertBuilder = newAlertBuilderWithText(context, titleText, messageText, false);

        alertBuilder.setPositiveButton(yesButtonText, (dialog, which) -> onConfirm(callback, dialog, which));
        alertBuilder.setNeutralButton(noButtonText, (dialog, which) -> onCancelConfirm(callback, dialog, which));

        return alertBuilder.create();
    }

    /**
     * Builds a profiles/resend_email/ URL from the session email plus an MD5 hex and a SHA-256
     * Base64 of the stored password, and runs it on the thread-pool executor. It then asks a
     * running MainActivity to register its session listener. Any exception is logged and goes no
     * further.
     */
    public static void resendEmail(@Nullable Context context) {
        if (context != null) {
            try {
                SessionStore session = SessionStore.getInstance();
                MallHelper helper = new MallHelper(context);

                String URL = helper.buildDefaultUrl("profiles/resend_email/",
                        "email=" + session.getEmail(),
                        "password=" + MallHelper.md5Hex(session.getPassword()),
                        "password_sha=" + MallHelper.sha256Base64(session.getPassword()));

                new AnalyticsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);

                MainActivity mainActivity = MainActivity.getRunningInstance();
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    mainActivity.registerSessionListener();
                }
            } catch (Exception ex) {
                MallcommApplication.logException(ex);
            }
        }
    }

    /**
     * Expects a "registration_alert_email" object with "title", "message" and a "buttons" object
     * holding "other1", "other2" and "cancel". Returns true only when the dialog was shown;
     * returns false, with nothing shown, if the activity is finishing or any of these keys is
     * missing.
     */
    public static boolean showRegistrationAlert(final Activity thisContext, JSONObject sessionData) {
        if (thisContext.isFinishing()) {
            return false;
        }

        try {
            JSONObject alertJson = sessionData.getJSONObject("registration_alert_email");
            JSONObject buttonsJson = alertJson.getJSONObject("buttons");

            AlertDialog.Builder builder = new AlertDialog.Builder(thisContext);
            builder.setCancelable(false);

            final View dialogLayout = thisContext.getLayoutInflater().inflate(R.layout.custom_singin_alert_dialog, null);
            builder.setView(dialogLayout);
            final Button complete = dialogLayout.findViewById(R.id.btn_registration_complete);
            complete.setText(buttonsJson.getString("other2"));
            final Button resend = dialogLayout.findViewById(R.id.btn_registration_resend);
            resend.setText(buttonsJson.getString("other1"));
            final Button logout = dialogLayout.findViewById(R.id.btn_registration_logout);
            logout.setText(thisContext.getString(R.string.label_log_out));
            final Button cancel = dialogLayout.findViewById(R.id.btn_registration_cancel);
            cancel.setText(buttonsJson.getString("cancel"));
            final TextView dialogTitle = dialogLayout.findViewById(R.id.txt_dialog_title_signin);
            dialogTitle.setText(alertJson.getString("title"));
            final TextView dialogMessage = dialogLayout.findViewById(R.id.txt_dialog_message);
            dialogMessage.setText(alertJson.getString("message"));

            // The dialog is created before the click listeners are set so that each listener can
            // close it.
            final AlertDialog dialog = builder.create();

            complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                    startRegistration(thisContext);
                }
            });

            resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                    resendEmail(thisContext);
                }
            });

            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();
                    LogoutActivity.launch(thisContext);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    dialog.dismiss();

                    // Cancel makes MainActivity refresh and authenticate again only if it is still
                    // running; otherwise the click just closes the dialog.
                    MainActivity mainActivity = MainActivity.getRunningInstance();
                    if (mainActivity != null && !mainActivity.isFinishing()) {
                        mainActivity.startRefreshing();
                        mainActivity.authenticate();
                    }
                }
            });
            dialog.show();

            return true;
        } catch (JSONException ex) {
            MallcommApplication.logException(ex);
        }

        return false;
    }

    /**
     * Returns false without showing anything when the activity is finishing. The dialog is not
     * cancelable, so the user must choose Quit, which finishes the activity, or Cancel.
     */
    public static boolean showExitDialog(Activity context) {
        if (context.isFinishing()) {
            return false;
        }
        Dialog dialog = AlertDialogs.createExitDialog(context, R.string.alert_exit_title, R.string.alert_exit_message, Boolean.FALSE, Boolean.TRUE);
        if (dialog != null) {
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    public interface OkCallback {
        void onOk();
    }

    /**
     * createConfirmDialog calls onConfirm for OK and onCancel for the Cancel button or any dialog
     * cancel.
     */
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

}
