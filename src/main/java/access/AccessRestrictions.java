package access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.api.ApiEndpoints;
import app.network.ApiResponse;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import sso.ResponseChecks;
import sso.ResultCallback;

import tasks.LazyTask;

/**
 * Single sign-on: whether this environment offers it, which accounts must use it, and the limits
 * on such an account (its profile is kept by the sign-on provider, so it cannot be edited here and
 * it registers no further stores). The last account found to need sign-on is remembered.
 */
public class AccessRestrictions {
    private static final String PREFS = "access_restrictions";
    private static final String KEY_SSO_EMAIL = "sso_email";

    private static final AccessRestrictions INSTANCE = new AccessRestrictions();

    private String ssoEmail;

    public static AccessRestrictions getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return MallcommApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void load() {
        ssoEmail = prefs().getString(KEY_SSO_EMAIL, null);
    }

    /**
     * Sign-on is offered when the environment has a sign-on address.
     */
    public boolean isEnabled() {
        String url = MallHelper.EndpointType.SSO.getBaseUrl();
        return url != null && url.length() > 0;
    }

    private boolean isSignedInWithSso() {
        String email = AppState.getInstance().profile != null ? AppState.getInstance().profile.email : null;
        return ssoEmail != null && email != null && ssoEmail.equalsIgnoreCase(email.trim());
    }

    public boolean isProfileReadOnly() {
        return isSignedInWithSso();
    }

    public boolean isRegistrationDisabled() {
        return isSignedInWithSso();
    }

    /**
     * A timed-out session of a sign-on account is checked with the provider again before the user
     * is logged out.
     */
    public boolean needsRefresh() {
        return isSignedInWithSso();
    }

    /**
     * Asks the server whether the email must sign in through single sign-on, and remembers the
     * answer.
     */
    public LazyTask lookupAccount(String email) {
        return ApiEndpoints.ProfileEndpoints.ssoCheckEmail(email)
                .thenCallback(response -> remember(email, response));
    }

    public LazyTask refreshSession(String email) {
        return lookupAccount(email);
    }

    private void remember(String email, ApiResponse response) {
        if (email == null || response == null || !response.isSuccess()) {
            return;
        }
        String key = email.trim();
        if (ResponseChecks.isRestricted(response)) {
            ssoEmail = key;
        } else if (key.equalsIgnoreCase(ssoEmail)) {
            ssoEmail = null;
        }
        prefs().edit().putString(KEY_SSO_EMAIL, ssoEmail).apply();
    }

    /**
     * Opens the sign-on page for the email in the browser. False when sign-on is not offered or
     * there is no email or activity.
     */
    public boolean checkAccountAllowed(Activity activity, String email, ResultCallback callback) {
        if (activity == null || !isEnabled() || email == null || email.trim().length() == 0) {
            return false;
        }
        String url = new MallHelper(activity).buildApiUrl(MallHelper.EndpointType.SSO, "", "email=" + email.trim());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        callback.onResult(true);
        return true;
    }

    /**
     * A page that signs in with the app's account is opened: the signed-in account is checked with
     * the sign-on server again.
     */
    public static void check(Context context, String url) {
        AccessRestrictions restrictions = getInstance();
        if (url != null && url.length() > 0 && restrictions.isEnabled() && AppState.getInstance().profile != null) {
            restrictions.lookupAccount(AppState.getInstance().profile.email).start();
        }
    }
}
