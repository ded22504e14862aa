/*
 * A shopping centre the app can register with (centres/app_centres: {id, name}), or the one the
 * app is configured for.
 */
package app.centre;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class Centre {
    private final int id;
    private final String name;
    private final String description;

    public Centre(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public Centre(JSONObject json) {
        this(JsonUtils.optIntOrZero(json, "id"),
                JsonUtils.optTrimmedStringOrDefault(json, "name", ""),
                JsonUtils.optStringOrEmpty(json, "description"));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
