package app.response;

import app.network.ApiResponse;

import org.json.JSONObject;

/**
 * Whether an account with the email exists (profiles/check_email: results{exists}).
 */
public class EmailCheckResponse {
    public final boolean exists;

    public EmailCheckResponse(ApiResponse response) {
        JSONObject results = response.getJsonObject();
        this.exists = results != null && results.optBoolean("exists", false);
    }
}
