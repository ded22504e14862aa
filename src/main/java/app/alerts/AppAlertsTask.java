/*
 * Fetches pending alerts on a background thread and shows the first one as a dialog. On a button
 * press it reports that button's text to the API, and for the action button it also runs the
 * follow-up chosen by the alert's typeId. start checks the preconditions and runs the task, and
 * onPostExecute passes the loaded list to onAlertsLoaded on the main thread. A static per-id state
 * map, shared by every task instance, shows each alert at most once and reports at most one button
 * press for it per process.
 */
package app.alerts;

import app.api.ApiEndpoints;
import app.menu.FragmentAction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.DataBaseWithORM.DBCategoryAccountConnection;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.R;

import java.util.List;

import app.network.ApiResponse;

import org.json.JSONArray;

/**
 * This task:
 * - Loads application alerts.
 * - Shows the alerts.
 * - Reports the pressed button to the API.
 */
public class AppAlertsTask
        extends AsyncTask
{

    /**
     * The activity passed to start; dialogs, category screens, the terms screen and store intents
     * are all launched from it.
     */
    Context context;

    private AppAlertsTask(Context context) {
        this.context = context;
    }

    /**
     * Runs on the background thread. Returns null when the request fails or the body has no array,
     * which onAlertsLoaded treats as nothing to show.
     */
    private List<AppAlert> loadAlerts() {
        ApiResponse response = ApiEndpoints.getAlerts().get();

        if (response.isSuccess())
        {
            JSONArray alertsJson = response.getJsonArray();

            if (alertsJson != null)
            {
                return AppAlert.fromJsonArray(alertsJson);
            }
        }

        return null;
    }

    private static void logResult(ApiResponse response) {
        Logger.log("AppAlerts analytics", "success = " + response.isSuccess());
    }

    /**
     * The report is sent before the follow-up action, so it goes out even when the follow-up
     * leaves the screen. A typeId outside 1 to 6 only dismisses and reports.
     */
    private void onPositiveClick(AppAlert alert, DialogInterface dialog, int which) {
        Logger.log("AppAlertsTask", "onClick positive button");
        if (dialog != null) {
            dialog.dismiss();
        }
        sendAction(alert, alert.actionButton);

        switch (alert.typeId)
        {
            case 1:
                logout();
                break;
            case 2:
                saveCategory(alert);
                break;
            case 3:
                openStreamAlert(alert);
                break;
            case 4:
                openTerms();
                break;
            case 5:
                openAppStore();
                break;
            case 6:
                openMyProfile();
                break;
        }
    }

    private void onNegativeClick(AppAlert alert, DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        sendAction(alert, alert.cancelButton);
    }

    private void logout() {
        Logger.log("AppAlertsTask", "Logout alert.");
        LogoutActivity.launch(MallcommApplication.getInstance());
    }

    /**
     * Per alert id, 0 (absent) means not yet handled, 1 means its dialog was shown and 2 means a
     * button press was reported. It is static so separate task runs see the same states, and every
     * access locks on the map.
     */
    private static final SparseIntArray alertStates = new SparseIntArray();

    private void sendAction(AppAlert alert, String button) {
        synchronized (alertStates) {
            // Only the first press per id is reported: the state moves to 2 and later calls return
            // here, whichever button they came from.
            if (alertStates.get(alert.id, 0) > 1) return;
            alertStates.put(alert.id, 2);

            // The result is only logged and changes nothing else.
            ApiEndpoints.sendAlertAction(alert.id, button).onResult((ApiResponse r) -> logResult(r));
        }
    }

    private void saveCategory(AppAlert alert) {
        // If it's a valid category, link it to the current account and open it.
        try
        {
            // A null category or current account throws here or below and is reported rather than
            // propagated, so the dialog callback does not crash on it.
            int categoryId = alert.category.id;

            if (categoryId > 0)
            {
                int accountId = AppState.getInstance().currentAccount.localId;
                int profileId = AppState.getInstance().currentAccount.roleId;

                // Both ids must be positive; otherwise nothing is linked or opened.
                if (accountId > 0 && profileId > 0)
                {
                    DBCategoryAccountConnection.getOrCreate(categoryId, accountId, profileId);
                    NavigationTarget target = NavigationController.getInstance().getDashboardTarget();
                    MallHelper.openCategory(context, alert.title, alert.category, target);
                }
            }
        }
        catch (NullPointerException e)
        {
            MallcommApplication.reportException(e);
        }
    }

    private void openStreamAlert(AppAlert alert) {
        if (alert.stream != null)
        {
            NavigationTarget target = NavigationController.getInstance().getDashboardTarget();

            // Attach the alert's category to the stream.
            if (alert.category != null)
            {
                // Copied onto the parsed stream item before saving, so the saved stream carries
                // the alert's category id and type name.
                alert.stream.categoryId = alert.category.id;
                alert.stream.categoryType = alert.category.getTypeName();
            }

            MallHelper.saveStream(alert.title, alert.streamJson, alert.stream, target);
        }
    }

    private void openMyProfile() {
        NavigationTarget target = NavigationController.getInstance().getDashboardTarget();
        FragmentAction.MY_PROFILE.navigateNoItem(target, null, 0, 0);
    }

    private void openTerms() {
        Policy.PolicyType alertCode = Policy.PolicyType.TermsAndConditions;
        PolicyActivity.BackAction backAction = PolicyActivity.BackAction.Default;
        PolicyActivity.startAccept(context, alertCode, backAction);
    }

    /**
     * Runs only with a network, a logged-in user and both the terms and the privacy policy
     * accepted, so an alert does not appear while a policy still needs accepting. Returns whether
     * the task was started.
     */
    public static boolean start(Activity activity) {
        if (MallcommApplication.isNetworkAvailable()
                && MallcommApplication.isLoggedIn()
                && !Policy.needsAcceptance(Policy.PolicyType.TermsAndConditions)
                && !Policy.needsAcceptance(Policy.PolicyType.PrivacyPolicy))
        {
            Logger.log("AppAlertsTask", "Run");

            AppAlertsTask task = new AppAlertsTask(activity);
            
            // The String array matches the cast in doInBackground.
            task.execute(new String[0]);

            return true;
        }

        return false;
    }

    private void showAlertDialog(AppAlert alert) {
        Logger.log("AppAlertsTask", "showAlertDialog");

        boolean show;
        
        // Claims the alert id under the lock, so a second run that loads the same alert sees state
        // 1 or 2 and shows nothing.
        synchronized (alertStates) {
            if (alertStates.get(alert.id, 0) > 0)
                show = false;
            else {
                alertStates.put(alert.id, 1);
                show = true;
            }
        }
        
        if (show)
        {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            // With cancelling turned off, back presses and outside touches do not close the
            // dialog, so it closes through its buttons.
            alertBuilder.setCancelable(false);

            if (alert.title != null && !alert.title.isEmpty()) {
                alertBuilder.setTitle(alert.title);
            }

            if (alert.content != null && !alert.content.isEmpty()) {
                alertBuilder.setMessage(alert.content);
            }

            // A button appears only when its text is non-empty, and that same text is what
            // sendAction reports.
            if (alert.actionButton != null && !alert.actionButton.equals("")) {
                alertBuilder.setPositiveButton(alert.actionButton, (d,w)->onPositiveClick(alert,d,w));
            }
            if (alert.cancelButton != null && !alert.cancelButton.equals("")) {
                alertBuilder.setNegativeButton(alert.cancelButton, (d,w)->onNegativeClick(alert,d,w));
            }

            AlertDialog alertDialog = alertBuilder.create();

            if (alert.showImage)
            {
                if (alert.imageUrl != null)
                {
                    Logger.log("AppAlertsTask", "Show alert with image.");

                    LayoutInflater inflater =
                            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View imageView = inflater.inflate(R.layout.layout_story_alert_image, null);

                    AppCompatImageView image =
                            (AppCompatImageView)imageView.findViewById(R.id.image_story_alert);

                    // The image loads asynchronously into the view, so the dialog can appear
                    // before the picture does.
                    PicassoHelper.getInstance().loadUrl(alert.imageUrl).into(image);

                    alertDialog.setView(imageView);
                    // Both calls come after create() but before show(), because a window feature
                    // has to be requested before the dialog installs its content on first show.
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                else
                {
                    Logger.warn("AppAlertsTask", "Image should be here.");
                }
            }

            Logger.log("AppAlertsTask", "show()");
            alertDialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on the background thread; loadAlerts ignores the params.
        return this.fetchAlerts((String[])params);
    }

    protected List<AppAlert> fetchAlerts(String... params) {
        return this.loadAlerts();
    }

    protected void onAlertsLoaded(List<AppAlert> result) {
        if (result != null) {
            Logger.log("AppAlertsTask", String.valueOf(result.size()));

            // Only the first alert is shown per run, and the rest of the list is dropped.
            if (result.size() > 0 && result.get(0) != null) {
                showAlertDialog(result.get(0));
            }
        }
    }

    public void openAppStore() {
        Logger.log("AppAlertsTask", "Open Mallcomm on the appstore");
        final String appPackageName = context.getPackageName();
        try {
            // Tries the store app first; if no activity handles that intent, it falls back to the
            // store's web page for the same package.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread, where dialogs can be built; the value is whatever
        // doInBackground returned, possibly null.
        this.onAlertsLoaded((List<AppAlert>)result);
    }

}
