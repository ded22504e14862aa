package awarddata;

import app.json.JsonSerializable;

import app.content.UserProfile;

import org.json.JSONObject;

/**
 * A kind of award that can be given. From the type list it stands alone; from a member's awards
 * the type is nested under "type", beside the member ("receiver") and how many of this type they
 * received ("count").
 */
public class AwardType implements JsonSerializable {
    private final JSONObject json;
    private final JSONObject type;
    private final UserProfile receiver;

    public AwardType(JSONObject json) {
        this(json, null);
    }

    /**
     * A null receiver is read from the JSON.
     */
    public AwardType(JSONObject json, UserProfile receiver) {
        this.json = json;
        JSONObject nested = json.optJSONObject("type");
        this.type = nested != null ? nested : json;
        JSONObject person = json.optJSONObject("receiver");
        this.receiver = receiver != null ? receiver : (person != null ? new UserProfile(person) : null);
    }

    public String getId() {
        return type.optString("id");
    }

    public String getName() {
        return type.optString("name");
    }

    public String getTitle() {
        return getName();
    }

    public String getDescription() {
        return type.optString("description");
    }

    public String getIcon() {
        return type.optString("icon");
    }

    public String getColour() {
        return type.optString("colour");
    }

    public int getCount() {
        return json.optInt("count", 0);
    }

    public UserProfile getReceiver() {
        return receiver;
    }

    @Override
    public JSONObject toJson() {
        return json;
    }
}
