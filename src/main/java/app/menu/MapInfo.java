/*
 * Creates a MapInfo holding the "map_hash" string only when that key is present; otherwise
 * fromJson returns null, and a null object throws.
 */
package app.menu;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class MapInfo {
    private final String mapHash;

    private MapInfo(String mapHash) {
        this.mapHash = mapHash;
    }

    public static MapInfo fromJson(JSONObject obj) {
        if (obj.has("map_hash")) {
            String  mapHash    = JsonUtils.getStringOr(obj, "map_hash", "");
            return new MapInfo(mapHash);
        }

        return null;
    }
}
