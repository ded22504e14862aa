/*
 * Holds the task, email and activity a login-retry dialog needs, plus a handled flag that always
 * starts false; it declares no methods of its own.
 */
package tasks;

import com.fenvaza.mallcomm.MainActivity;

import auth.RetryCallback;

class LoginRetryCallback implements RetryCallback {
    final AuthProfileTask task;
    final String email;
    final MainActivity activity;
    boolean handled;

    LoginRetryCallback(AuthProfileTask task, String email, MainActivity activity) {
        this.task = task;
        this.email = email;
        this.activity = activity;
        this.handled = false;
    }
}
