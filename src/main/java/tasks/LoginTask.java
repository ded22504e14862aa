/*
 * Logs in on a background thread with the stored email and password plus the "results" object of a
 * user JSON, then updates the main activity on the UI thread. A null result, from missing
 * "results" or a JSON error, makes the UI step do nothing. true stops the refresh and calls the
 * callback, and false logs out.
 */
package tasks;

import app.res.BaseActivity;

import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Void, Boolean> {

    public interface LoginCallback {
        void onLoggedIn();
    }

    private JSONObject userJson;
    private LoginCallback callback;

    LoginTask(JSONObject userJson, LoginCallback callback) {
        this.userJson = userJson;
        this.callback = callback;
    }

    /**
     * The params are ignored; credentials come from SessionStore. Returning null rather than false
     * keeps a setup failure apart from a rejected login.
     */
    protected Boolean performLogin(String... params) {
        Logger.log("STARTING", "Start login");
        Logger.log("LoginTask", "start");
        try {
            SessionStore store = SessionStore.getInstance();
            if (userJson.has("results")) {
                MallHelper h = new MallHelper();
                return h.loginWithLocalId(store.getEmail(), store.getPassword(), userJson.getJSONObject("results"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onLoginResult(Boolean loggedIn) {
        Logger.log("STARTING", "End login");
        Logger.log("LoginTask", "loggedIn: " + loggedIn);
        // Every UI action also needs a live MainActivity instance; without one, the result is
        // dropped.
        if (loggedIn != null) {
            MainActivity main = MainActivity.getInstance2();
            if (main != null) {
                if (loggedIn) {
                    main.stopRefreshing();
                    if (callback != null) {
                        callback.onLoggedIn();
                    }
                } else {
                    main.logout();
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        BaseActivity activity = MainActivity.getInstance2();
        if (activity != null) {
            activity.updateProgressMessage(MallcommApplication.getLocalizedString(R.string.Loading));
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return performLogin(params);
    }

    @Override
    protected void onPostExecute(Boolean loggedIn) {
        onLoginResult(loggedIn);
    }
}
