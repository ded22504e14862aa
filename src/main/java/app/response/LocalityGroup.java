package app.response;

import app.network.ApiResponse;

import org.json.JSONObject;

/**
 * An organisation of a centre (organisations/get/), as the server sent it.
 */
public class LocalityGroup {
    public final JSONObject data;

    public LocalityGroup(ApiResponse response) {
        JSONObject results = response.getJsonObject();
        this.data = results != null ? results : new JSONObject();
    }
}
