/*
 * The profile a profiles/authenticate, get or setup call answers with (results{id, uuid, email,
 * firstname, lastname, phone, accounts[…]}). A profile with an id is a success; it counts as
 * authenticated only when it also has an account, otherwise registration goes on with it.
 */
package app.response;

import app.content.UserProfile;
import app.network.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileResponse {
    public final UserProfile profile;
    private final boolean hasAccounts;

    public ProfileResponse(ApiResponse response) {
        JSONObject results = response.getJsonObject();
        this.profile = new UserProfile(results != null ? results : new JSONObject());
        JSONArray accounts = results != null ? results.optJSONArray("accounts") : null;
        this.hasAccounts = accounts != null && accounts.length() > 0;
    }

    public boolean isSuccess() {
        return profile.id > 0;
    }

    public boolean isAuthenticated() {
        return isSuccess() && hasAccounts;
    }
}
