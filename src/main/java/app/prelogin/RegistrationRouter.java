/*
 * Drives the multi-step registration flow through static methods that chain network calls and
 * launch the next screen, keeping all progress in the PreloginManager singleton.
 * continueRegistration loads the centre list when the centre can be edited, then the app channels,
 * then the registration groups, then the profile fields. Each result handler stores its data and
 * either opens a selection screen when there is more than one choice or goes straight on to the
 * next request. routeRegistration advances from the current registration screen, and at the
 * password step submitRegistration sends the fields, logs in and records policy acceptance. Each
 * request shows progress, and its handler dismisses it.
 */
package app.prelogin;

import app.api.ApiEndpoints;
import app.centre.Centre;
import app.centre.CentreGroup;
import app.content.CentreInfo;
import app.content.Local;
import settings.UserSettings;
import app.response.LocalList;
import app.response.ProfileResponse;
import app.centre.RegistrationGroups;
import app.channels.ChannelConfig;
import app.content.UserProfile;
import app.res.BaseActivity;
import app.network.ApiResponse;
import tasks.LazyTask;
import api.PolicyResult;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.prelogin.fields.PreloginFieldFactory;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationCentreActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationChannelTypeActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationDetailsActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationGroupsActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationPasswordPoliciesActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationProfileActivity;

import java.util.ArrayList;

public abstract class RegistrationRouter {

    /**
     * Records acceptance on the policy; the returned response is always PolicyResult.Unknown,
     * whatever acceptPolicy does.
     */
    private static ApiResponse acceptPrivacyPolicy(Policy policy, BaseActivity activity) {
        policy.acceptPolicy(activity);
        return PolicyResult.Unknown.toResponse();
    }

    private static ApiResponse acceptTermsPolicy(Policy policy, BaseActivity activity) {
        policy.acceptPolicy(activity);
        return PolicyResult.Unknown.toResponse();
    }


    /**
     * On a successful response with JSON, logs in with the registration credentials. Only if that
     * login succeeds does it accept whichever stored policies exist and then open MainActivity; a
     * failed login leaves the user on the current screen. Progress is dismissed on every path.
     */
    private static void handleRegistrationResult(String email, String password, Local local, PreloginManager manager, BaseActivity activity, ApiResponse response) {
        if (response.isSuccess() && response.getJson() != null) {
            MallHelper helper = new MallHelper();
            boolean success = helper.loginWithAccounts(email, password, local, response.getJson());

            if (success) {
                Policy policy = manager.getPolicy(Policy.PolicyType.PrivacyPolicy);
                if (policy != null) {
                    new LazyTask(() -> acceptPrivacyPolicy(policy, activity)).prepare().run();
                }

                Policy termsPolicy = manager.getPolicy(Policy.PolicyType.TermsAndConditions);
                if (termsPolicy != null) {
                    new LazyTask(() -> acceptTermsPolicy(termsPolicy, activity)).prepare().run();
                }

                MainActivity.start(activity);
            }
        }
        else {
            response.handleError(activity);
        }
        activity.dismissProgress();
    }


    /**
     * Builds name=value entries from every manager field whose name does not contain password, so
     * a field email with value a@b gives email=a@b. It then appends the new password as an MD5 hex
     * hash and a SHA-256 Base64 hash.
     */
    private static void submitRegistration(BaseActivity activity, PreloginManager manager) {
        ArrayList<String> fieldList = new ArrayList<>();
        for(String name : manager.getFieldNames()) {
            // the password is added hashed below
            if (!name.contains("password")) {
                fieldList.add(name + "=" + manager.lookupFieldValue(name).value);
            }
        }

        String email = manager.lookupFieldValue("email").value;
        String password = manager.lookupFieldValue("password_new").value;
        fieldList.add("password=" + MallHelper.md5Hex(password));
        fieldList.add("password_sha=" + MallHelper.sha256Base64(password));

        final Centre centre = manager.getCentre();
        final Local local = manager.getLocal();

        // A missing centre or local ends the submission silently, before any progress is shown. A
        // local whose centre id differs from the selected centre also returns without any
        // feedback.
        if(centre == null || local == null) {
            return;
        }

        // Validate result with centre information
        if (centre.getId() == local.getCentreId()) {
            activity.showProgress();

            // The guest consumer endpoint is used only when the session is both local and for a
            // centre; otherwise the setup endpoint is called.
            LazyTask task = manager.isSessionLocal() && manager.isSessionForCentre() ?
                    ApiEndpoints.ProfileEndpoints.registerConsumerGuest(local, fieldList)
                    : ApiEndpoints.ProfileEndpoints.setup(local, fieldList);
                   task.enqueue(response -> handleRegistrationResult(email, password, local, manager, activity, response));
        }
    }

    /**
     * A non-empty list is stored and opens the profile screen, and an empty list shows an alert
     * without being stored. A failed request clears the stored list.
     */
    private static void handleProfileFields(PreloginManager manager, BaseActivity activity, ApiResponse<LocalList> response) {
        if (response.isSuccess() && response.getData() != null) {
            LocalList profileList = response.getData();
            if (profileList.items.size() > 0) {
                manager.setLocalList(profileList);

                RegistrationProfileActivity.launch(activity);
            }
            else {
                // Error: response should not be empty
                AlertDialogs.showMessageAlert(activity, "Error please contact support (code: AR005)");
            }
        }
        else {
            manager.setLocalList(null);
            response.handleError(activity);
        }
        activity.dismissProgress();
    }

    /**
     * When the singleton builds no request, no progress is shown and the flow stops here.
     */
    private static void fetchProfileFields(BaseActivity activity, PreloginManager manager) {
        // This can return null
        LazyTask<LocalList> task = PreloginManager.getInstance().buildRegistrationRequest();

        if (task != null) {
            activity.showProgress();
            task.enqueue(response -> handleProfileFields(manager, activity, response));
        }
    }

    /**
     * With more than one group the user chooses on RegistrationGroupsActivity; with zero or one,
     * the flow goes straight on to the profile fields.
     */
    private static void handleGroupsResult(PreloginManager manager, BaseActivity activity, ApiResponse<RegistrationGroups> response) {

        if (response.isSuccess() && response.getData() != null) {
            RegistrationGroups list = response.getData();
            manager.setRegistrationGroupList(list);

            // Decide on layout to show
            if (list.count() > 1) {
                RegistrationGroupsActivity.launch(activity);
            }
            else {
                // Skip to profile fields step
                activity.dismissProgress();
                // Progress is dismissed before fetchProfileFields shows it again, and the return
                // keeps the final dismiss from hiding the new request's progress.
                fetchProfileFields(activity, manager);
                return;
            }
        }
        else {
            manager.setRegistrationGroupList(null);
            response.handleError(activity);
        }
        activity.dismissProgress();
    }

    /**
     * Requests the registration groups for the selected centre, passing the selected local's
     * contact, or null when no local is selected.
     */
    public static void fetchChannelTypes(BaseActivity activity, PreloginManager manager) {

        Centre centre = manager.getCentre();
        if (centre == null) {
            // Error: shopping centre not set
            AlertDialogs.showMessageAlert(activity, "Error please contact support (code: AR004)");
            return;
        }
        else {
            activity.showProgress();

            ChannelConfig localSession = manager.getSelectedLocal();

            ApiEndpoints.CentreEndpoints.getRegistrationGroups( centre.getId(), localSession != null ? localSession.getContact() : null)
                    .enqueue(response -> handleGroupsResult(manager, activity, response));
        }
    }


    /**
     * Stores the centre group. If a centre is already set, the selection screen is skipped;
     * otherwise a non-empty group opens RegistrationCentreActivity and an empty one shows an
     * alert.
     */
    private static void handleCentresResult(PreloginManager manager, BaseActivity activity, ApiResponse<CentreGroup> response) {
        if (response.isSuccess() && response.getData() != null) {
            CentreGroup group = response.getData();
            manager.setCentreGroup(group);

            // A centre is already set
            if (manager.getCentre() != null) {
                activity.dismissProgress();
                // Returns early for the same reason as the other skip paths: fetchGroups shows its
                // own progress, which the final dismiss would hide.
                fetchGroups(activity, manager);
                return;
            }
            // User must select a centre
            else if (group.count() > 0) {
                RegistrationCentreActivity.launch(activity);
            }
            else {
                // Error Centre count must be greater than 0.
                AlertDialogs.showMessageAlert(activity, "Error please contact support (code: AR001)");
            }
        }
        else {
            manager.setCentreGroup(null);
            response.handleError(activity);
        }
        activity.dismissProgress();
    }


    /**
     * The centre and channel settings are stored only on success. With more than one entry the
     * user picks a channel type; otherwise the flow goes on to the registration groups request.
     */
    private static void handleChannelTypesResult(PreloginManager manager, Centre centre, BaseActivity activity, ApiResponse<UserSettings> response) {
        if (response.isSuccess() && response.getData() != null) {
            UserSettings groupList = response.getData();
            manager.setCentre(centre);
            manager.setLocalGroup(groupList);
            if (groupList.count() > 1) {
                RegistrationChannelTypeActivity.launch(activity);
            }
            else {
                // Skip to group step
                activity.dismissProgress();
                fetchChannelTypes(activity, manager);
                return;
            }
        }
        else {
            response.handleError(activity);
        }
        activity.dismissProgress();
    }


    /**
     * Requests the app channels for the selected centre; the centre is passed to the handler so it
     * can be stored once the request succeeds.
     */
    public static void fetchGroups(BaseActivity activity,  PreloginManager manager) {

        Centre centre = manager.getCentre();
        if (centre == null) {
            // Error: shopping centre not set
            AlertDialogs.showMessageAlert(activity, "Error please contact support (code: AR003)");
            return;
        }

        activity.showProgress();

        ApiEndpoints.CentreEndpoints.getAppChannels( centre.getId())
                .enqueue(response -> handleChannelTypesResult(manager, centre, activity, response));
    }


    /**
     * Loads the chosen profile with true as the second argument, then restarts the flow from the
     * centre step.
     */
    public static void selectCentre(BaseActivity activity, UserProfile profile) {
        PreloginManager manager = PreloginManager.getInstance();
        manager.loadProfile(profile, true);
        continueRegistration(activity);
    }

    /**
     * Screens not listed here are ignored. The profile step goes straight to password policies
     * when the feature flag is off, or when it is on and the current account's centre is selected,
     * after adding any missing extra fields. Otherwise it opens the details screen first.
     */
    public static void routeRegistration(BaseActivity activity, PreloginManager manager) {

        // Route to the next step depending on the current screen
        if (activity instanceof RegistrationChannelTypeActivity ) {
            fetchChannelTypes(activity, manager);
        }
        else if (activity instanceof RegistrationGroupsActivity) {
            fetchProfileFields(activity, manager);
        }
        else if (activity instanceof RegistrationProfileActivity) {
            if (MallcommApplication.isFeatureEnabled(2130968615)) {
                CentreInfo info = AppState.getInstance().currentAccount;
                if (manager.isCentreSelected(info.centreId)) {
                    manager.applyFields(PreloginFieldFactory.addMissingFields(info.extraFields));
                    RegistrationPasswordPoliciesActivity.launch(activity);
                }
                else {
                    RegistrationDetailsActivity.launch(activity);
                }
            }
            else {
                RegistrationPasswordPoliciesActivity.launch(activity);
            }
        }
        else if (activity instanceof RegistrationDetailsActivity) {
            RegistrationPasswordPoliciesActivity.launch(activity);
        }
        else if (activity instanceof  RegistrationPasswordPoliciesActivity) {
            submitRegistration(activity, manager);
        }
    }


    /**
     * A failed result is ignored; a successful one loads the profile with false as the second
     * argument and continues the flow.
     */
    public static void onAuthResult(BaseActivity activity, ProfileResponse result) {
        if (result.isSuccess()) {
            PreloginManager manager = PreloginManager.getInstance();
            manager.loadProfile(result.profile, false);
            continueRegistration(activity);
        }
    }

    /**
     * An editable centre means the centre list must be loaded first; otherwise a centre must
     * already be set, and the flow starts at the channel request.
     */
    public static void continueRegistration(BaseActivity activity)
    {
        PreloginManager manager = PreloginManager.getInstance();
        if (manager.isCentreEditable()) {
            activity.showProgress();

            ApiEndpoints.CentreEndpoints.getAppCentres()
                    .enqueue(response -> handleCentresResult(manager, activity, response));
        }
        else if (manager.getCentre() == null) {
            // Error: shopping centre not set
            AlertDialogs.showMessageAlert(activity, "Error please contact support (code: AR002)");
        }
        else {
            fetchGroups(activity, manager);
        }
    }
}
