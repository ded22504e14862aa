package app.response;

import app.network.ApiResponse;

import org.json.JSONObject;

/**
 * The user's RSVP to one event (events/single_attending): whether they have replied (the primary
 * flag, "attending"), whether replies are closed (the secondary flag, "closed"), and their comment,
 * which can be changed once they have replied.
 */
public class EditableValue {
    private final boolean primary;
    private final boolean secondary;
    private final String value;

    public EditableValue(ApiResponse response) {
        JSONObject results = response.getDataJson();
        this.primary = results != null && results.optInt("attending", 0) == 1;
        this.secondary = results != null && results.optInt("closed", 0) == 1;
        this.value = results != null && !results.isNull("comment") ? results.optString("comment") : "";
    }

    public boolean isPrimaryFlag() {
        return primary;
    }

    public boolean isSecondaryFlag() {
        return secondary;
    }

    public boolean isSelected() {
        return primary;
    }

    public boolean isAttending() {
        return secondary;
    }

    public boolean isEditable() {
        return primary;
    }

    public String getValue() {
        return value;
    }
}
