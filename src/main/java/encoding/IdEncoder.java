package encoding;

import org.json.JSONObject;

/**
 * Writes an id the way the server takes it in JSON: a number when it is one, else the text, and
 * JSON null when there is none.
 */
public final class IdEncoder {
    private IdEncoder() {
    }

    public static Object encode(String id) {
        if (id == null) {
            return JSONObject.NULL;
        }
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return id;
        }
    }
}
