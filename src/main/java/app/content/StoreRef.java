/*
 * A minimal store reference holding only an id and a name. They are read with the same fallback
 * keys as Local and written back as "id" and "name".
 */
package app.content;

import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

/**
 * Light weight store reference.
 */
public class StoreRef implements JsonSerializable {
    public final int localId;

    public final String storeName;

    public StoreRef(JSONObject def) {
        this.localId = JsonUtils.optIntFromKeys(def, "localid", "local_id", "id");
        this.storeName = JsonUtils.optStringFromKeysOrEmpty(def, "store_name", "name");
    }

    @Override
    public JSONObject toJson() {
        JSONObject root = new JSONObject();
        try {
            // "id" and "name" are among the keys the constructor accepts, so the output of toJson
            // can be parsed back into a StoreRef with the same values.
            root.put("id", localId);
            root.put("name", storeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
