/*
 * Builds the settings screen: read-only info rows, a location row, policy and storage links, a
 * badge toggle, cache clearing and a portfolio notification switch. Each resume re-binds the
 * location row and re-runs a two-step lookup: the whitelabel config says whether portfolio
 * notifications exist, and only then the profile config gives the user's setting, after which the
 * notification row is shown or hidden. The confirmed notification value sits in a static field
 * shared by all instances; toggles send it to the server and either keep the new value or flip the
 * switch back.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.api.ApiEndpoints;
import app.menu.FragmentAction;
import app.menu.JsonSettings;

import badges.BadgeSettings;

import app.content.Category;

import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.JsonFileStore;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.LoginActivity.DevModeFragment;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.managers.MoreMenuManager;
import com.fenvaza.mallcomm.storage.management.StorageManagement;

import java.io.File;
import java.util.Objects;

import permissions.PermissionHelper;
import permissions.PermissionType;

import app.network.ApiResponse;

public class SettingsFragment extends BaseFragment {

    /**
     * Last value the server confirmed; toggles compare against it to decide whether a request is
     * needed, and failed saves revert to it. Static, so it outlives the fragment.
     */
    private static boolean notificationsEnabled;
    /**
     * Whether the whitelabel config has portfolio notifications; it decides if the notification
     * panel is shown at all.
     */
    private static boolean portfolioSubscribed;
    private ViewGroup locationContainer;
    private ViewGroup infoContainer;

    public static void clearCache() {

        // clear cache dir
        final File cacheDir = MallcommApplication.getAppContext().getCacheDir();
        // listFiles gives only top-level entries, or null on an I/O error; File.delete removes a
        // directory only when it is empty, so non-empty subfolders stay.
        final File[] filesToDelete = cacheDir.listFiles();
        if (filesToDelete != null) {
            for (final File item : filesToDelete) {
                item.delete();
            }
        }

        JsonFileStore.clearAll();
    }

    public static void clearDatabase() {
        // Exceptions are reported, not thrown, so callers carry on even if the reset fails.
        try {
            final DataBaseHelper dataBaseHelper = DataBaseHelper.getInstance();
            dataBaseHelper.resetTables(dataBaseHelper.getConnectionSource(), true, true);
            dataBaseHelper.close();
        } catch (final Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    private synchronized void subscribePortfolioNotifications() {
        // First step of the lookup; on a failed or empty response onPortfolioLoaded changes
        // nothing, so the panel keeps its previous state.
        ApiEndpoints.AppConfigEndpoints.getWhitelabel("portfolio_notifications").enqueue((response) -> {
            onPortfolioLoaded(response);
        });
    }

    private void onNotificationLoaded(ApiResponse response) {
        if (response.isSuccessful() && response.getData() != null) {
            notificationsEnabled = ((JsonSettings) response.getData()).hasPath("portfolio_notifications");
        }

        // Runs even on failure, so the row is redrawn with the previous confirmed value.
        updateNotificationRow();
    }

    private void onPortfolioLoaded(ApiResponse response) {
        if (response.isSuccessful() && response.getData() != null) {
            portfolioSubscribed = ((JsonSettings) response.getData()).hasPath("portfolio_notifications");
            if (portfolioSubscribed) {

                // The second step runs only when the whitelabel config offers the feature;
                // otherwise the switch is forced off and the panel hidden.
                ApiEndpoints.AppProfileConfigEndpoints.get("portfolio_notifications").enqueue((response1) -> {
                    onNotificationLoaded(response1);
                });

            } else {
                notificationsEnabled = false;
                updateNotificationRow();
            }
        }
    }

    private static void onNotificationSaved(boolean enabled, SwitchCompat switchView, ApiResponse response) {
        if (response.isSuccessful()) {
            notificationsEnabled = enabled;
            // The switch may have been toggled back while this request was in flight.
            if (switchView.isChecked() != enabled) {
                // Sends the switch's current state, which now differs from the confirmed value;
                // e.g. on is saved, the user turns it off meanwhile, confirmed is on, so off is
                // sent next.
                onNotificationToggled(switchView, switchView, switchView.isChecked());
            }
        } else {
            // revert the switch to the last confirmed value
            switchView.setChecked(notificationsEnabled);
        }
    }

    private static void onNotificationToggled(SwitchCompat switchView, CompoundButton buttonView, boolean isChecked) {
        // Skips the request when the switch only mirrors the confirmed value, as after a revert.
        if (notificationsEnabled != isChecked) {
            ApiEndpoints.AppProfileConfigEndpoints.set("portfolio_notifications", isChecked)
                    .enqueue((response) -> onNotificationSaved(isChecked, switchView, response));
        }
    }

    private static void onNotificationRowClicked(SwitchCompat switchView, View view) {
        switchView.toggle();
    }

    private synchronized void updateNotificationRow() {
        final View view = getView();
        // Responses can arrive after the view is destroyed; then there is nothing to update.
        if (view == null) {
            return;
        }
        final View notificationsPanel = view.findViewById(R.id.notifications_panel);
        final View notificationsRow = view.findViewById(R.id.notifications_row);
        // The label and listeners are reapplied on every redraw, replacing earlier ones.
        if (portfolioSubscribed) {
            ((TextView) notificationsRow.findViewById(R.id.label)).setText(R.string.settings_notifications);
            final SwitchCompat switchView = (SwitchCompat) notificationsRow.findViewById(R.id.switchView);
            switchView.setEnabled(true);
            // Taps go to the row instead, whose click listener toggles the switch and so fires the
            // checked-change listener.
            switchView.setClickable(false);
            // Any listener still attached from an earlier bind sees the confirmed value here, so
            // onNotificationToggled sends nothing.
            switchView.setChecked(notificationsEnabled);
            switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationToggled(switchView, buttonView, isChecked));
            notificationsRow.setOnClickListener(v -> onNotificationRowClicked(switchView, v));
            notificationsPanel.setVisibility(View.VISIBLE);
        } else {
            notificationsPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_settings, container, false);

        final String appVersion = "4.1.40a";
        final String apiVersion = "2.2.0";

        // roleid and deviceid show 0 when the preference has not been stored.
        final SharedPreferences prefs = MallcommApplication.getAppContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);

        bindInfoRow(view, R.id.row_app_version, R.string.settings_app_version, appVersion);
        bindInfoRow(view, R.id.row_api_version, R.string.settings_api_version, apiVersion);
        bindInfoRow(view, R.id.row_db_version, R.string.settings_db_version, String.valueOf(7));
        bindInfoRow(view, R.id.row_android_id, R.string.settings_android_id, String.valueOf(MallHelper.getAndroidId()));
        bindInfoRow(view, R.id.row_roleid, R.string.settings_roleid, String.valueOf(prefs.getInt("roleid", 0)));
        bindInfoRow(view, R.id.row_deviceid, R.string.settings_deviceid, String.valueOf(prefs.getInt("deviceid", 0)));


        // Must be found before bindLocationRow, which makes this container visible when the
        // location row is active.
        infoContainer = view.findViewById(R.id.info_container);

        locationContainer = (ViewGroup) view.findViewById(R.id.location_row);
        bindLocationRow(locationContainer, PermissionType.LOCATION);

        Button termsAndCondsButton = (Button) view.findViewById(R.id.terms_and_conds_button);
        // Terms and privacy buttons appear only when the More menu lacks those items; privacy also
        // needs a cached policy.
        if (!MoreMenuManager.getInstance().containsItem(FragmentAction.TERMS_AND_CONDITIONS)) {
            termsAndCondsButton.setOnClickListener(v -> onTermsClicked(v));
        } else {
            termsAndCondsButton.setVisibility(View.GONE);
        }

        Button privacyButton = (Button) view.findViewById(R.id.privacy_button);
        if (!MoreMenuManager.getInstance().containsItem(FragmentAction.PRIVACY_POLICY)) {
            if (Policy.isCached(Policy.PolicyType.PrivacyPolicy))
                privacyButton.setOnClickListener(v -> onPrivacyClicked(v));
            else
                privacyButton.setVisibility(View.GONE);
        } else {
            privacyButton.setVisibility(View.GONE);
        }



        Button storageButton = (Button) view.findViewById(R.id.storage_button);
        storageButton.setOnClickListener(v-> onStorageClicked(v));

        CheckBox debugSettingsView = (CheckBox) view.findViewById(R.id.debug_checkbox);
        // With the badge feature the checkbox mirrors and sets the badge setting; without it the
        // whole debug panel is hidden.
        if (BadgeSettings.hasBadgeFeature()) {
            debugSettingsView.setChecked(BadgeSettings.isBadgesEnabled());
            debugSettingsView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                applyDebugSetting(buttonView, isChecked);
            });
        } else {
            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.debug_panel);
            layout.setVisibility(View.GONE);
        }


        View btnClearCache = view.findViewById(R.id.clear_cache_button);
        btnClearCache.setOnClickListener(v-> onClearCacheClicked(v));

        DevModeFragment.updateDevModeViews(view);

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Re-bound on each resume so the switch reflects a permission changed elsewhere while the
        // screen was away.
        bindLocationRow(locationContainer, PermissionType.LOCATION);
        subscribePortfolioNotifications();
    }

    @Override
    public String getScreenName() {
        return FragmentAction.SETTINGS.getKey();
    }

    @Override
    public String getHeaderTitle() {
        return getResources().getString(R.string.settings_fragment_title);
    }

    @Override
    public boolean allowsLongRefresh() {
        return false;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    public void bindInfoRow(View view, int resId, int labelId, final String infoText) {
        View v = (LinearLayout)view.findViewById(resId);
        TextView labelView = (TextView)v.findViewById(R.id.label);
        TextView valueView = (TextView)v.findViewById(R.id.value);
        labelView.setText(labelId);
        valueView.setText(infoText);
        // Only the device id row gets a click handler, which drives developer mode unlocking.
        if (resId == R.id.row_deviceid) {
            Logger.debug("DeveloperMode", "set on click listener");
            v.setOnClickListener(v2 -> onDevModeClicked(v2));
        }
    }

    private void onDevModeClicked(View v2) {
        DeveloperMode devMode = DeveloperMode.getInstance();
        Logger.debug("DeveloperMode", "devMode is enabled: " + devMode.isEnabled());
        // Clicks are registered only while developer mode is off; the second check lets the click
        // that enables it show the developer views at once.
        if (!devMode.isEnabled()) {
            devMode.registerClick();
        }
        if (devMode.isEnabled()) {
            DevModeFragment.updateDevModeViews(getView());
        }
    }


    private static void onClearCacheClicked(View view) {
        clearCache();
    }
    private static void applyDebugSetting(CompoundButton buttonView, boolean isChecked) {
        BadgeSettings.setBadgesEnabled(isChecked);
    }
    private void onStorageClicked(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            final Intent intent = new Intent(getActivity(), StorageManagement.class);
            activity.startActivity(intent);
        }
    }
    private void onPrivacyClicked(View view) {
        PolicyActivity.start(getContext(), Policy.PolicyType.PrivacyPolicy);
    }

    private void onTermsClicked(View view) {
        PolicyActivity.start(getContext(), Policy.PolicyType.TermsAndConditions);
    }


    public void bindLocationRow(ViewGroup container, PermissionType permission) {
        // determine if location should be visible
        PermissionHelper helper = permission.getHelper();
        // requireNonNull throws when the host is not a BaseActivity or the fragment is detached.
        final boolean granted = helper.isGranted(Objects.requireNonNull(getHostActivity()));
        boolean active = granted;

        // show location only if it is active, or if it is permitted by category
        if (permission == PermissionType.LOCATION && !active) {
            // When permission is missing, the row still shows if any category has location
            // settings and uses location, so the user can see it is off.
            final Category category = CategoryManager.getInstance().findCategory((inspected) -> {
                return hasLocationEnabled(inspected);
            });

            if (category != null) {
                active = true;
            }

        }



        if (active) {

            final String label = permission.getLabel();
            ((TextView)container.findViewById(R.id.label)).setText(label);

            final SwitchCompat switchView = (SwitchCompat)container.findViewById(R.id.switchView);
            switchView.setEnabled(true);
            switchView.setClickable(false);
            // Shows the real permission state, not the visibility decision, so a row shown because
            // of a category appears switched off.
            switchView.setChecked(granted);
            // Tapping only shows a toast; the permission itself is not changed here.
            container.setOnClickListener(v -> onLocationClicked(v));
            container.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.VISIBLE);
        } else {
            // Hidden when neither the permission nor any category calls for location;
            // infoContainer is left as it was.
            container.setVisibility(View.GONE);
        }
    }

    private static boolean hasLocationEnabled(Category inspected) {
        return inspected.getLocationSettings() != null && inspected.getFeatures().usesLocation();
    }

    private void onLocationClicked(View closest) {
        Toast toast = Toast.makeText(getContext(), R.string.settings_switch_to_disable_location, Toast.LENGTH_LONG);
        toast.show();
    }

}
