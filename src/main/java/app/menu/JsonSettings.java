/*
 * Wraps a JSON object from an API response, using a new empty object when the call failed or
 * returned no object, so json is never null. Keys may be strings, enums (by constant name) or any
 * other object by toString, and getList and getString supply an empty list or empty string as
 * their fallbacks.
 */
package app.menu;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import app.network.ApiResponse;

public class JsonSettings {

    private final JSONObject json;

    public JsonSettings(ApiResponse api) {
        if (api.isSuccess() && api.getJsonObject() != null)
            json = api.getJsonObject();
        else
            json = new JSONObject();
    }

    /**
     * Enums resolve by name(), not toString(), so an overridden toString does not change the key;
     * a null key throws NullPointerException.
     */
    private static String toKey(Object key) {
        if (key instanceof String)
            return (String) key;
        if (key instanceof Enum)
            return ((Enum) key).name();
        return key.toString();
    }

    // Walks the nested objects named by all but the last key, then checks for the last key
    public boolean hasPath(Object ...path) {
        JSONObject current = json;
        for (int i = 0, e = path.length - 1; i < e; i++)
            current = JsonUtils.getObject(current, toKey(path[i]));
        return JsonUtils.hasKey(current, toKey(path[path.length - 1]));
    }

    public List getList(Object name) {
        String key = toKey(name);
        // The fallback is Collections.emptyList(), which is immutable, so callers must not add to
        // the result.
        return JsonUtils.getListOr(json, key, Collections.emptyList());
    }

    public String getString(Object name) {
        String key = toKey(name);
        return JsonUtils.getStringOr(json, key, "");
    }
}
