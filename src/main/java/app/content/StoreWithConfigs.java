/*
 * A Local that also carries StoreDetails parsed from the nested configs object, with the top-level
 * JSON supplying the address lines.
 */
package app.content;

import app.network.ApiResponse;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class StoreWithConfigs extends Local {

    public final StoreDetails configs;

    public StoreWithConfigs(ApiResponse response) {
        this(response.getJsonObject());
    }

    public StoreWithConfigs(JSONObject def) {
        super(def);
        configs = StoreDetails.parse(def, JsonUtils.optJsonObject(def, "configs"));
    }
}
