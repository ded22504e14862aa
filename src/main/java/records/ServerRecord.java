package records;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * A form as the server stores it: the field itself under "field" and the ids chosen in it under
 * "values".
 */
public class ServerRecord {
    private final JSONObject json;

    public ServerRecord(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public JSONObject getFieldData() {
        return json.optJSONObject("field");
    }

    /**
     * The chosen values as text by key; a key the record lacks reads as null.
     */
    public Bundle getValues() {
        Bundle values = new Bundle();
        JSONObject source = json.optJSONObject("values");
        if (source != null) {
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.putString(key, source.optString(key));
            }
        }
        return values;
    }
}
