package forms;

import org.json.JSONObject;

/**
 * One field of a server form: the value sent back and the label shown for it.
 */
public class FormListener {
    private String value;
    private String label;

    public FormListener() {
    }

    /**
     * Starts from the field as the server sent it, if any.
     */
    public FormListener(JSONObject field) {
        if (field != null) {
            value = field.optString("value", null);
            label = field.optString("label", null);
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
            json.put("label", label);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
