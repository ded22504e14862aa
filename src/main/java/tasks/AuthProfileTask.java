/*
 * Fetches the user's profile on a background thread, but only when the session store reports a
 * logged-in user, then routes the response on the main thread by its status. On success it chains
 * into a LoginTask with the profile data and the callback it was given. On a network issue it
 * registers a session listener on the main activity. On a login timeout it either refreshes the
 * session and may offer a retry, or logs out; any other status notifies the user and logs out. All
 * main-thread steps need MainActivity.getInstance2() to be non-null.
 */
package tasks;

import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import app.api.ApiEndpoints;
import app.res.BaseActivity;
import access.AccessRestrictions;
import auth.LoginRetryDialogs;
import auth.RetryPolicy;
import app.network.ApiResponse;
import api.PolicyResult;

public class AuthProfileTask extends AsyncTask<String, Integer, ApiResponse> {
    private LoginTask.LoginCallback callback;

    public AuthProfileTask(LoginTask.LoginCallback callback) {this.callback = callback;}

    /**
     * A device id is ensured before the profile call. With no logged-in user it returns the
     * Unknown policy result as a response instead, without any network call.
     */
    protected ApiResponse doInBackground(String... params) {
        Logger.log("AuthProfileTask", "doInBackground()");
        if (SessionStore.getInstance().isLoggedIn()) {
            MallHelper.ensureDeviceId();
            return ApiEndpoints.ProfileEndpoints.getProfile().execute();
        }
        return PolicyResult.Unknown.toResponse();
    }

    protected void onPostExecute(final ApiResponse result) {
        Logger.log("AuthProfileTask", "onPostExecute()");
        MainActivity activity = MainActivity.getInstance2();
        // With no activity instance the result is dropped entirely, so even a successful profile
        // never starts the LoginTask.
        if (activity != null) {
            switch (result.getStatus()) {
                case Success:
                    Logger.log("AuthProfile", "Success");
                    new LoginTask(result.getJson(), callback).execute();
                    break;
                case NetworkIssue:
                    Logger.log("AuthProfile", "NetworkIssue");
                    activity.registerSessionListener();
                    break;
                case LoginTimeOut:
                    AccessRestrictions rules = AccessRestrictions.getInstance();
                    // When no refresh is needed, a timeout is handled just like the default
                    // branch: notify, then log out.
                    if (rules.needsRefresh()) {
                        final String email = AppState.getInstance().profile.email;
                        final AuthProfileTask task = this;
                        // Refresh the session, then decide on a retry from the refreshed response
                        rules.refreshSession(email).onResult(response -> task.retryLogin(activity, email, response));
                    } else {
                        Logger.log("AuthProfile", "LoginTimeOut");
                        result.notifyUser(activity);
                        activity.logout();
                    }
                    break;
                default:
                    Logger.log("AuthProfile", "Unauthorised");
                    result.notifyUser(activity);
                    activity.logout();
                    break;
            }
        }
    }

    /**
     * Runs with the response from the session refresh. If RetryPolicy accepts it, a retry dialog
     * gets a LoginRetryCallback bound to this task, email and activity; otherwise the user is
     * logged out without a notification.
     */
    private void retryLogin(final MainActivity act, final String username, final ApiResponse response) {
        if (RetryPolicy.canRetry(response)) {
            LoginRetryDialogs.showRetryDialog(act, username,
                new LoginRetryCallback(this, username, act)
            );
        }
        else {
            Logger.log("AuthProfile", "LoginTimeOut");
            act.logout();
        }
    }

    @Override
    protected void onPreExecute() {
        Logger.log("AuthProfileTask", "onPreExecute()");
        BaseActivity act = MainActivity.getInstance2();
        if (act != null) {
            act.updateProgressMessage(MallcommApplication.getStringRes(R.string.gettingProfile));
        }
    }

}
