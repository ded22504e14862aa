/*
 * Enumerates where a link opens, each target with a wire string. It is parsed from a named JSON
 * key, with Default as the fallback for null, unknown or failing input.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public enum LinkTarget {
    Default("default"),
    Same("same"),
    NewWindow("new_window"),
    ExternalBrowser("external_browser");

    public final String value;

    LinkTarget(String value) {
        this.value = value;
    }

    public static LinkTarget fromJson(String key, JSONObject source) {
        // The caller chooses the key, so one object can hold several link targets.
        return fromString(JsonUtils.optString(source,key));
    }

    public static LinkTarget fromString(String value) {
        try {
            if (null != value) {
                // Match by value first ...
                for(LinkTarget item: values()) {
                    if (item.value.equals(value)) {
                        return item;
                    }
                }

                // ... then by constant name
                return LinkTarget.valueOf(value);
            }
        } catch(Exception ex) {
        }
        return LinkTarget.Default;
    }

    /**
     * Returns the wire value; for example, NewWindow gives "new_window".
     */
    @Override
    public String toString() {
        return this.value;
    }
}
