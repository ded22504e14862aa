package app.feed;

import app.showing.Movie;
import app.showing.MovieField;
import app.util.IntSource;
import app.util.ItemStateStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a remote feed holds, named by a config's feed_content_type. Each type knows the fields its
 * items are read with and builds one item from a mapped entry; unsupported builds nothing.
 */
public enum FeedContentType {
    movies,
    unsupported;

    /**
     * Matching ignores case; a missing or unknown name gives unsupported.
     */
    public static FeedContentType fromName(String name) {
        for (FeedContentType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return unsupported;
    }

    /**
     * Every field of the type read from the entry key of the same name.
     */
    public JSONObject defaultMapping() {
        JSONObject mapping = new JSONObject();
        if (this == movies) {
            for (String field : MovieField.names()) {
                try {
                    mapping.put(field, field);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mapping;
    }

    /**
     * Null for unsupported, so the entry is dropped.
     */
    public IntSource createItem(JSONObject entry, ItemStateStore itemStateStore) {
        if (this == movies) {
            return Movie.fromJson(entry, itemStateStore);
        }
        return null;
    }
}
