/*
 * The signed-in user's profile, built either from the current session store or from an API
 * response. The fields are public and can be changed.
 */
package app.content;

import app.network.ApiResponse;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.SessionStore;

import org.json.JSONObject;

public class UserProfile {
    public int id;
    public String uuid;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public String securityPhone;
    public String password;

    public UserProfile() {
        SessionStore sessionStore = SessionStore.getInstance();
        // Every field is copied from the SessionStore singleton. password takes what getPassword
        // returns.
        this.id = sessionStore.getProfileId();
        this.uuid = sessionStore.getProfileUuid();
        this.firstName = sessionStore.getFirstName();
        this.lastName = sessionStore.getLastName();
        this.email = sessionStore.getEmail();
        this.phone = sessionStore.getPhone();
        this.securityPhone = sessionStore.getSecurityPhone();
        this.password = sessionStore.getPassword();
    }

    public UserProfile(ApiResponse apiResponse) {
        // On a failed response or a missing object the fields keep Java defaults, id 0 and strings
        // null, not the empty strings a successful parse gives. This constructor never sets the
        // security phone or password.
        if (apiResponse.isSuccess() && apiResponse.getJsonObject()!= null) {
            JSONObject json = apiResponse.getJsonObject();
            read(json);
        }
    }

    /**
     * One entry of a profile list (profiles/get_profiles_in_local).
     */
    public UserProfile(JSONObject json) {
        read(json);
    }

    private void read(JSONObject json) {
            id = JsonUtils.optIntOrDefault(json, "id", 0);
            uuid = JsonUtils.optStringOrEmpty(json, "uuid");
            firstName = JsonUtils.optTrimmedStringOrDefault(json, "firstname", "");
            lastName = JsonUtils.optTrimmedStringOrDefault(json, "lastname", "");
            email = JsonUtils.optTrimmedStringOrDefault(json, "email", "");
            phone = JsonUtils.optTrimmedStringOrDefault(json, "phone", "").trim();
    }

    /**
     * The id as request parameters and comparisons take it.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public String name() {
        return (firstName + " " + lastName).trim();
    }

}
