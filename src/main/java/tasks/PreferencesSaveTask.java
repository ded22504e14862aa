/*
 * Switches the user's selected centre, local and role ids. It writes the new ids to shared
 * preferences, asks the server to set the primary profile, and on success requests the
 * device-transfer URL. A successful final response switches the app account on the main thread. A
 * failure writes the old ids back, then either asks for confirmation, whose confirm restarts the
 * whole task with the same arguments, or shows the response's error.
 */
package tasks;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MainActivity;

import app.api.ApiEndpoints;
import app.content.CentreInfo;
import app.res.AnalyticsTracker;
import app.network.ApiResponse;

public class PreferencesSaveTask extends AsyncTask<Void, Void, ApiResponse> {

    private SharedPreferences prefs;
    private CentreInfo selection;
    private CentreInfo newSelection;

    public PreferencesSaveTask(final SharedPreferences prefs, final CentreInfo selection, final CentreInfo newSelection) {
        this.prefs = prefs;
        this.selection = selection;
        this.newSelection = newSelection;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        // commit writes synchronously, so the new ids are stored before setPrimary executes on
        // this same background thread.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("centreid", newSelection.centreId);
        editor.putInt("localid", newSelection.localId);
        editor.putInt("roleid", newSelection.roleId);
        editor.commit();
        ApiResponse setResult = ApiEndpoints.ProfileEndpoints.setPrimary().execute();
        // The transfer URL is built from the previous selection's ids, not the new ones. Only the
        // transfer result is returned here, so a failed transfer also triggers the rollback in
        // onSaved.
        if (setResult.isSuccess()) {
            ApiResponse transferResult = JsonUtils.getJsonTimed(
                    AnalyticsTracker.buildDeviceTransferUrl(selection.centreId, selection.localId, selection.roleId), false);
            return transferResult;
        }
        return setResult;
    }

    protected void onPostExecute(final ApiResponse result) {
        onSaved(result);
    }

    protected void onSaved(ApiResponse response) {
        if (response.isSuccess()) {
            AppState.getInstance().switchAccount(this, newSelection);
        }
        else {
            // Restore the previous selection
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("centreid", selection.centreId);
            editor.putInt("localid", selection.localId);
            editor.putInt("roleid", selection.roleId);
            editor.commit();
            if (response.needsConfirmation()) {
                MainActivity activity = MainActivity.getInstance2();
                // Skips the dialog when no activity instance exists.
                if (activity == null) {
                    return;
                }
                AlertDialogs.showConfirmAlert(activity, new AlertDialogs.ConfirmCallback() {
                    @Override
                    public void onCancel() { }

                    @Override
                    public void onConfirm() {
                        // The retry reuses the original selection as the rollback target; the
                        // preferences already hold those ids again at this point.
                        PreferencesSaveTask.start(prefs, selection, newSelection);
                    }
                });
            }
            else {
                MainActivity activity = MainActivity.getInstance2();
                response.showError(activity);
            }
        }
    }

    public static void start(SharedPreferences prefs, CentreInfo selection, CentreInfo newSelection) {
        new PreferencesSaveTask(prefs, selection, newSelection).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
