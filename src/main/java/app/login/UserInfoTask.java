/*
 * Signs in to the account a magic link names: stores its ids as the current ones, fetches that
 * profile with them (profiles/get) and logs in with the account of the link's local, then opens
 * the main screen. The activity that ran the link is finished either way.
 */
package app.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.api.ApiEndpoints;
import app.network.ApiResponse;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.MainActivity;

import java.lang.ref.WeakReference;

public class UserInfoTask extends AsyncTask<Void, Void, ApiResponse> {
    private final WeakReference<Activity> activityRef;
    private final UserInfo userInfo;
    private boolean loggedIn;

    public UserInfoTask(Activity activity, UserInfo userInfo) {
        this.activityRef = new WeakReference<>(activity);
        this.userInfo = userInfo;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("UserPrefs", 0);
        prefs.edit()
                .putInt("localid", userInfo.localId)
                .putInt("centreid", userInfo.centreId)
                .putInt("roleid", userInfo.roleId)
                .commit();
        SessionStore.getInstance().setProfileId(userInfo.accountId);
        // Requests take the profile id from the loaded profile, so it is read again.
        AppState.getInstance().loadProfile();

        ApiResponse response = ApiEndpoints.ProfileEndpoints.getProfile().execute();
        if (response.isSuccess() && response.getJsonObject() != null) {
            loggedIn = new MallHelper().loginWithLocalId("", "", response.getJsonObject());
        }
        return response;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (loggedIn) {
            MainActivity.start(activity);
        } else if (response != null) {
            response.showError(activity);
        }
        activity.finish();
    }
}
