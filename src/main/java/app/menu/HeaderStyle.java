/*
 * Holds the profile header's colours and an avatar timestamp, starting from black icons and text
 * on a white background with defaultLineColour as the separator. load overwrites each colour only
 * from its own key, passing the current value as the default, and returns the same instance so it
 * can be chained after construction, as Menu2 does. Equality and hash compare all six fields.
 */
package app.menu;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

import util.Equality;

public class HeaderStyle {

    /**
     * Fully opaque (alpha 0xFF) default for separatorColour.
     */
    public static final int defaultLineColour = Color.argb(0xFF, 0xF6, 0xF4, 0xF7);

    public int iconsColour;
    public int headerTitleColour;
    public int separatorColour;
    public int textColour;
    public int backgroundColour;
    public long avatarTimestamp;

    public HeaderStyle() {
        iconsColour = Color.BLACK;
        headerTitleColour = Color.BLACK;
        separatorColour = defaultLineColour;
        textColour = Color.BLACK;
        backgroundColour = Color.WHITE;
    }

    /**
     * A null object leaves every field unchanged. Each colour passes its current value as the
     * default, so calling load twice layers the second object's keys over the first.
     */
    public HeaderStyle load(JSONObject obj) {
        if (obj != null) {
            iconsColour = JsonUtils.getInt(obj, "icons_colour", iconsColour);
            headerTitleColour = JsonUtils.getInt(obj, "header_title_colour", headerTitleColour);
            separatorColour = JsonUtils.getInt(obj, "separating_line_colour", separatorColour);
            // The text key is spelled "text_color", unlike the other "_colour" keys, so the JSON
            // must use that spelling.
            textColour = JsonUtils.getInt(obj, "text_color", textColour);
            backgroundColour = JsonUtils.getInt(obj, "background_colour", backgroundColour);
            // Unlike the colours, the timestamp has no fallback argument, so every load with a
            // non-null object replaces it.
            avatarTimestamp = JsonUtils.getLong(obj, "avatar_timestamp");
        }
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HeaderStyle) {
            HeaderStyle other = (HeaderStyle) obj;

            if (!Equality.equals(this.iconsColour, other.iconsColour)) {
                return false;
            }

            if (!Equality.equals(this.headerTitleColour, other.headerTitleColour)) {
                return false;
            }

            if (!Equality.equals(this.separatorColour, other.separatorColour)) {
                return false;
            }

            if (!Equality.equals(this.textColour, other.textColour)) {
                return false;
            }

            if (!Equality.equals(this.backgroundColour, other.backgroundColour)) {
                return false;
            }

            if (!Equality.equals(this.avatarTimestamp, other.avatarTimestamp)) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal styles hash alike.
        return Equality.hash(new Object[]{this.iconsColour, this.headerTitleColour, this.separatorColour, this.textColour, this.backgroundColour, this.avatarTimestamp});
    }
}
