package app.parsing;

import org.json.JSONObject;

/**
 * Builds one element of a JsonList from its JSON object.
 */
public interface ItemParser {
    Object parse(JSONObject json);
}
