/*
 * Logs in off the main thread and routes the result on the main thread. performLogin uses password
 * authentication when a password is present, otherwise SSO token authentication, and otherwise
 * returns PolicyResult.Unknown. On a successful JSON reply it stores the session through
 * MallHelper.loginWithLocalId and refreshes the policy cache, and a failure there becomes an empty
 * ApiResponse. onLoginResult first notifies the listener, then opens MainActivity on success,
 * offers a retry on network trouble, or shows an error.
 */
package com.fenvaza.mallcomm.LoginActivity;

import app.res.AnalyticsTracker;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.R;

import app.api.ApiEndpoints;

import app.network.ApiResponse;
import api.PolicyResult;

import org.json.JSONObject;

public class LoginTask extends AsyncTask<Void, Void, ApiResponse> {

    private final String username;
    private final String password;
    /**
     * Used only when password is null.
     */
    private final String token;
    private final Activity activity;
    private final LoginListener listener;

    public interface LoginListener {
        void onLoginFinished();
    }

    public LoginTask(String username, String password, String token, Activity activity,
                     LoginListener listener) {
        this.username = username;
        this.password = password;
        this.token = token;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * With no token, this task always takes the password path when a password is given.
     */
    public LoginTask(String username, String password, Activity activity, LoginListener listener) {
        this(username, password, null, activity, listener);
    }

    /**
     * An AsyncTask runs only once, so a retry builds a new task with the same arguments. The same
     * listener is called again when it finishes.
     */
    private void retryLogin(DialogInterface d, int which) {
        new LoginTask(username, password, token, activity, listener).execute();
    }


    protected ApiResponse performLogin(Void... params) {

        try {
            ApiResponse response = null;
            if (password != null) {
                response = ApiEndpoints.ProfileEndpoints.authenticate(username, password).execute();
            } else if (token != null) {
                response = ApiEndpoints.ProfileEndpoints.authenticateSso(username, token).execute();
            }
            if (response != null) {
                JSONObject responseObject = response.getJson();

                if (response.isSuccess() && responseObject != null) {
                    // A missing "results" key throws JSONException, which the catch below turns
                    // into an empty ApiResponse.
                    JSONObject data = responseObject.getJSONObject("results");
                    MallHelper mallHelper = new MallHelper();
                    if (mallHelper.loginWithLocalId(username, password, data)) {
                        Policy.refreshCache();
                    } else {
                        return new ApiResponse();
                    }
                }
                // Responses that are not successful, or have no JSON, are returned unchanged so
                // onLoginResult can pick the outcome.
                return response;
            }
        } catch (Exception e) {
            MallcommApplication.logException(e);
            return new ApiResponse();
        }
        // Reached only when both password and token are null.
        return PolicyResult.Unknown.toApiResponse();
    }

    private void onLoginResult(ApiResponse response) {
        // The listener runs before the status switch, so the caller's UI resets on every outcome,
        // including success.
        if (listener != null) {
            listener.onLoginFinished();
        }
        switch (response.getStatus()) {
            case Success:
                AnalyticsTracker.sendDeviceStatus1();
                MainActivity.start(activity);
                activity.finish();
                break;
            case NetworkIssue:
                AlertDialogs.showOkAlert(activity, this::retryLogin);
                break;
            default:
                response.showError(activity, MallcommApplication.getStringValue(R.string.GENERIC_ERROR));
                break;
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return performLogin(params);
    }

    /**
     * onPostExecute is skipped for a cancelled task, so the listener is notified here instead.
     */
    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onLoginFinished();
        }
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        onLoginResult(apiResponse);
    }
}
