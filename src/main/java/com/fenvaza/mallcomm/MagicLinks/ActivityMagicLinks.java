/*
 * Handles a deep link whose last path segment carries an id, a token and an optional region, and
 * tries to sign the user in from it. onCreate parses that segment and starts LoginTask on the
 * thread pool. The task fetches the link's user in the background, then on the main thread
 * compares that user with the stored session and region. Depending on what matches, it starts a
 * new session, clears the old session first, switches to an account already in the local list, or
 * opens MainActivity. A parse failure, JSON error or server error ends the activity.
 */
package com.fenvaza.mallcomm.MagicLinks;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiEndpoints;

import app.content.CentreInfo;

import app.login.UserInfo;
import app.login.UserInfoTask;

import app.network.ApiResponse;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import profileupdate.TaskHelper;

public class ActivityMagicLinks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays false unless the link parses and the task is queued, so an exception or a missing
        // intent or data URI ends in the finish() below.
        boolean loaded = false;

        try {

            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String path = data.getPath();
                    // Only the text after the last '/' is used: for the path /x/42-abc the segment
                    // is 42-abc.
                    String parameters = path.substring(path.lastIndexOf('/') + 1);
                    Log.d("MagicLink", "parameters received");

                    // parameters are "<id>-<token>[-<region>]"
                    StringTokenizer st = new StringTokenizer(parameters, "-");

                    // StringTokenizer treats a run of '-' as one separator. With fewer than two
                    // tokens, nextToken throws NoSuchElementException, which the catch turns into
                    // finish(). For example, 42-abc gives id 42, token abc and the EU default
                    // region, while 42-abc-X gives region X.
                    String id = st.nextToken();
                    String token = st.nextToken();
                    String region = BiometricAuth.RegionGroup.EU.toString();
                    if (st.hasMoreTokens()) {
                        region = st.nextToken();
                    }

                    Logger.debug("MagicLink", "id: " + id);
                    Logger.debug("MagicLink", "token received");
                    Logger.debug("MagicLink", "region: " + region);

                    // The layout is set only after the task is queued; the task's result arrives
                    // on the main thread and decides where the user goes next.
                    new LoginTask(id, token, region).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    loaded = true;
                    setContentView(R.layout.activity_magic_link);
                }
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }

        if(!loaded) {
            finish();
        }
    }


    /**
     * Keeps the link's values plus the region resolved once in the constructor; that resolved
     * region is what gets compared with, and stored as, the current country.
     */
    public class LoginTask extends AsyncTask<String, String, ApiResponse> {
        private String id;
        private String token;
        private String region;

        private BiometricAuth.Region regionConfig;

        LoginTask(String id, String token, String region)
        {
            this.id = id;
            this.token = token;
            this.region = region;
            // Runs inside onCreate's try block, so an exception while resolving the region is
            // caught there and the activity finishes.
            this.regionConfig = BiometricAuth.RegionGroup.fromName(region).toCountry();
        }

        private void loadSession(UserInfo userInfo)
        {
            // Passes the parsed user and this activity to UserInfoTask, running it on the thread
            // pool rather than the serial default executor.
            new UserInfoTask(ActivityMagicLinks.this, userInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        @Override
        protected ApiResponse doInBackground(String... params)
        {
            Logger.debug("MagicLinkLoginTask", "doInBackground()");
            // The varargs params are ignored; the request uses only the id and token captured at
            // construction.
            return ApiEndpoints.requestMagicLink(id, token).execute();
        }

        @Override
        protected void onPostExecute(ApiResponse response)
        {
            Logger.debug("MagicLinkLoginTask", "onPostExecute()");

            try
            {
                if( response.isSuccess() && response.getJson() != null) {
                    UserInfo userInfo = null;

                    // results may be an array, where only the first element is used and an empty
                    // array passes null to fromJson, or a single object. A missing results key
                    // throws JSONException, which is handled below.
                    Object o = response.getJson().get("results");
                    if(o instanceof JSONArray) {
                        userInfo = UserInfo.fromJson(((JSONArray)o).length() > 0 ? ((JSONArray)o).getJSONObject(0) : null);

                    } else {
                        userInfo = UserInfo.fromJson((JSONObject)o);
                    }

                    if(!userInfo.isValid()) {
                        finish();
                    }
                    else if(!SessionStore.getInstance().isLoggedIn() ) {

                        // start and save user info
                        BiometricAuth.getInstance().setCurrentCountry(regionConfig);
                        loadSession(userInfo);

                    } else {

                        // These values are read before any branch, so this path needs AppState's
                        // profile and current account to be set whenever SessionStore reports a
                        // login.
                        int accountId = AppState.getInstance().profile.id;
                        int localId = AppState.getInstance().currentAccount.localId;
                        int roleId = AppState.getInstance().currentAccount.roleId;
                        int centreId = AppState.getInstance().currentAccount.centreId;

                        // Checks run in this order: region, then account id, then local, role and
                        // centre ids. A region change clears the session even when the account
                        // matches.
                        if(BiometricAuth.getInstance().getCurrentCountry() != regionConfig) {

                            // logout and save user info
                            LogoutActivity.clearUserSession();
                            BiometricAuth.getInstance().setCurrentCountry(regionConfig);
                            loadSession(userInfo);

                        } else if (userInfo.accountId != accountId ) {
                            LogoutActivity.clearUserSession();
                            loadSession(userInfo);

                        } else if ((userInfo.localId != localId) || (userInfo.roleId != roleId) || (userInfo.centreId != centreId)) {

                            // select a new account
                            CentreInfo  centreInfo = AppState.getInstance().findAccountById(userInfo.localId);
                            // An account already in the local list is just selected and saved, and
                            // the activity finishes without loading a new session.
                            if(centreInfo != null) {
                                AppState.getInstance().saveAccount(centreInfo);
                                finish();

                            } else {
                                TaskHelper.register(new TaskHelper.Marker() {});
                                // Not in the local list yet: the profile is fetched again and signed in to the link's account.
                                loadSession(userInfo);
                            }

                        } else {

                            // no change, go to MainActivity
                            MainActivity.start(ActivityMagicLinks.this);
                            finish();
                        }
                    }
                }
                else if(response.hasConnectionError()){
                    // Connection errors and other failures are handled the same way: the response
                    // shows its own error and the activity closes.
                    response.showError(ActivityMagicLinks.this);
                    finish();
                }
                else {
                    response.showError(ActivityMagicLinks.this);
                    finish();
                }
            }
            catch (JSONException e)
            {
                // A JSON problem is reported rather than shown to the user, then the activity
                // closes.
                MallcommApplication.reportException(e);
                finish();
            }
        }

        @Override
        protected void onPreExecute() {
            Logger.debug("MagicLinkLoginTask", "onPreExecute()");
        }
    }
}
