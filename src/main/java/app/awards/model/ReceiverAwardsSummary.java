package app.awards.model;

import app.json.JsonSerializable;

import app.content.UserProfile;

import org.json.JSONObject;

/**
 * How many awards one member has received: the member under "profile", the total under "total"
 * and the count per type under "types".
 */
public class ReceiverAwardsSummary implements JsonSerializable {
    private final JSONObject json;
    private final UserProfile receiver;

    /**
     * A null receiver is read from the JSON.
     */
    public ReceiverAwardsSummary(JSONObject json, UserProfile receiver) {
        this.json = json;
        JSONObject person = json.optJSONObject("profile");
        this.receiver = receiver != null ? receiver : (person != null ? new UserProfile(person) : null);
    }

    public static ReceiverAwardsSummary create(JSONObject json, UserProfile receiver) {
        return json != null ? new ReceiverAwardsSummary(json, receiver) : null;
    }

    public static ReceiverAwardsSummary fromJson(JSONObject json) {
        return create(json, null);
    }

    public UserProfile getReceiver() {
        return receiver;
    }

    public int getCount() {
        return json.optInt("total", 0);
    }

    @Override
    public JSONObject toJson() {
        return json;
    }
}
