/*
 * Enumerates the kinds of stream content, each tied to a wire string, and resolves them from JSON
 * or text with Standard as the fallback. The label, description and hint for each kind come from
 * string resources chosen by a switch. toString returns the wire string, so concatenating a
 * StreamType yields that string rather than the constant name.
 */
package app.content;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

public enum StreamType {
    Standard(""),
    Job("jobs"),
    Offer("offers"),
    News("news"),
    Event("events");

    public final String value;

    StreamType(String value) {
        this.value = value;
    }

    public static StreamType fromJson(JSONObject value) {
        // A missing or blank stream_type resolves to Standard.
        return fromString(JsonUtils.optTrimmedStringOrDefault(value,"stream_type",""));
    }

    /**
     * The value match is exact and case-sensitive. Null input, and any exception thrown by the
     * name lookup, both end in Standard.
     */
    public static StreamType fromString(String value) {
        try {
            if (null != value) {
                // Match by value first ...
                for(StreamType item: values()) {
                    if (item.value.equals(value)) {
                        return item;
                    }
                }

                // ... then by constant name
                return StreamType.valueOf(value);
            }
        } catch(Exception ex) {
        }
        return StreamType.Standard;
    }

    // The following methods return string resources by id
    public String getLabel() {
        // Each of these getters handles the four named kinds and sends Standard to its default
        // branch. A new constant added without its own case would also fall into the default.
        switch (this) {
            case Event:
                return MallcommApplication.getStringRes(2131886308);
            case Offer:
                return MallcommApplication.getStringRes(2131886313);
            case News:
                return MallcommApplication.getStringRes(2131886312);
            case Job:
                return MallcommApplication.getStringRes(2131886311);
            default:
                return MallcommApplication.getStringRes(2131886310);
        }
    }

    public String getDescription() {
        switch(this) {
            case Event:
                return MallcommApplication.getStringRes(2131886370);
            case Offer:
                return MallcommApplication.getStringRes(2131886374);
            case News:
                return MallcommApplication.getStringRes(2131886373);
            case Job:
                return MallcommApplication.getStringRes(2131886372);
            default:
                return MallcommApplication.getStringRes(2131886369);
        }
    }

    public String getHint() {
        switch(this) {
            case Event:
                return MallcommApplication.getStringRes(2131887030);
            case Offer:
                return MallcommApplication.getStringRes(2131887034);
            case News:
                return MallcommApplication.getStringRes(2131887033);
            case Job:
                return MallcommApplication.getStringRes(2131887032);
            default:
                return MallcommApplication.getStringRes(2131887029);
        }
    }

    /**
     * Returns the wire value, not the constant name; for example, Job gives "jobs".
     */
    @Override
    public String toString() {
        return this.value;
    }
}
