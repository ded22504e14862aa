package app.centre;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

/**
 * A registration group of a centre ("id", "name"); a missing object gives id 0 and no name.
 */
public class RegistrationGroup {
    private final int id;
    private final String name;

    public RegistrationGroup(JSONObject json) {
        this.id = JsonUtils.optIntFromKeys(json, "id");
        this.name = JsonUtils.optStringOrEmpty(json, "name");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
