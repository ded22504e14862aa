package app.feed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renames the keys of a remote feed's entries to the fields the app reads: for each field, the
 * entry key it is taken from.
 */
public class FeedMap {
    private final JSONObject mapping;

    private FeedMap(JSONObject mapping) {
        this.mapping = mapping;
    }

    /**
     * The config's feed_map entries replace the defaults for the same fields; a null feed_map
     * keeps the defaults.
     */
    public static FeedMap create(JSONObject defaults, JSONObject feedMap) {
        JSONObject mapping = new JSONObject();
        copy(defaults, mapping);
        copy(feedMap, mapping);
        return new FeedMap(mapping);
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A new object holding each mapped field the entry has; a null entry gives an empty object.
     */
    public JSONObject mapItem(JSONObject entry) {
        JSONObject result = new JSONObject();
        if (entry == null) {
            return result;
        }
        for (Iterator<String> fields = mapping.keys(); fields.hasNext(); ) {
            String field = fields.next();
            String key = mapping.optString(field, field);
            if (entry.has(key)) {
                try {
                    result.put(field, entry.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
