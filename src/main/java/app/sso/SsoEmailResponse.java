package app.sso;

import app.network.ApiResponse;

import org.json.JSONObject;

/**
 * The single sign-on record for an email (profiles/sso_check_email), as the server sent it.
 */
public class SsoEmailResponse {
    public final JSONObject data;

    public SsoEmailResponse(ApiResponse response) {
        JSONObject results = response.getJsonObject();
        this.data = results != null ? results : new JSONObject();
    }
}
