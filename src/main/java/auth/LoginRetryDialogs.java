package auth;

import android.app.AlertDialog;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.R;

/**
 * Asks the user whether to log in again after a login timeout: retrying runs the authentication
 * again, declining logs out.
 */
public final class LoginRetryDialogs {
    private LoginRetryDialogs() {
    }

    public static void showRetryDialog(MainActivity activity, String email, RetryCallback callback) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.login_retry_title)
                .setMessage(activity.getString(R.string.login_retry_message, email))
                .setCancelable(false)
                .setPositiveButton(R.string.login_retry, (dialog, which) -> activity.authenticate())
                .setNegativeButton(R.string.logout, (dialog, which) -> activity.logout())
                .show();
    }
}
