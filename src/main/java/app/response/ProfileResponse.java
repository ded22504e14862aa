/*
 * The profile a profiles/authenticate, get or setup call answers with (results{id, uuid, email,
 * firstname, lastname, phone, accounts[…]}). A profile with an id counts as authenticated.
 */
package app.response;

import app.network.ApiResponse;

import org.json.JSONObject;

public class ProfileResponse {
    public final JSONObject profile;

    public ProfileResponse(ApiResponse response) {
        JSONObject results = response.getJsonObject();
        this.profile = results != null ? results : new JSONObject();
    }

    public boolean isAuthenticated() {
        return profile.optInt("id", 0) > 0;
    }
}
