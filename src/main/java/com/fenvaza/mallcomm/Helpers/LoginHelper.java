package com.fenvaza.mallcomm.Helpers;

import app.api.ApiEndpoints;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.Policies.PolicyActivity;

/**
 * Tracks whether a user whose account still waits for approval has been shown the registration
 * alert. While the account is pending, the alert is fetched from the server and shown once per
 * session, when the main screen registers and after each finished user action. Before that, each
 * policy the account still has to accept is asked for, one at a time.
 */
public class LoginHelper {

    private static LoginHelper instance;

    private boolean registrationAlertShown;
    private boolean checking;
    private boolean actionStarted;

    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * Forgets the state, for a new session.
     */
    public static synchronized void reset() {
        instance = null;
    }

    public boolean isRegistrationAlertShown() {
        return registrationAlertShown;
    }

    /**
     * Content may be shown once the account is approved or the user has seen the alert.
     */
    public boolean isContentShown() {
        return registrationAlertShown || !AppState.isAccountPending();
    }

    public void recordActionStart() {
        actionStarted = true;
    }

    public void recordActionEnd() {
        if (actionStarted) {
            actionStarted = false;
            checkPendingStatus();
        }
    }

    public void checkPendingStatus() {
        MainActivity activity = MainActivity.getInstance2();
        if (activity != null) {
            dispatchLoginAction(activity);
        }
    }

    public void dispatchLoginAction(MainActivity activity) {
        for (Policy.PolicyType type : Policy.PolicyType.values()) {
            if (Policy.needsAcceptance(type)) {
                PolicyActivity.promptPolicy(activity, type.code, type);
                return;
            }
        }
        if (registrationAlertShown || checking || !AppState.isAccountPending()) {
            return;
        }
        checking = true;
        ApiEndpoints.CentreEndpoints.getRegistrationAlerts().enqueue(response -> {
            checking = false;
            if (response.isSuccess() && response.getDataJson() != null && !activity.isFinishing()) {
                registrationAlertShown = AlertDialogs.showRegistrationAlert(activity, response.getDataJson());
            }
        });
    }
}
