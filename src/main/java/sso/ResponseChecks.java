package sso;

import app.network.ApiResponse;
import app.sso.SsoEmailResponse;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

/**
 * Reads the single sign-on check of an email (profiles/sso_check_email).
 */
public abstract class ResponseChecks {

    /**
     * True when the account must sign in through single sign-on ("sso"), so a password
     * login is not offered. A failed or empty check restricts nothing.
     */
    public static boolean isRestricted(ApiResponse response) {
        if (response == null || !response.isSuccess() || !(response.getData() instanceof SsoEmailResponse)) {
            return false;
        }
        SsoEmailResponse sso = (SsoEmailResponse) response.getData();
        return JsonUtils.optBooleanOrFalse(sso.data, "sso");
    }
}
