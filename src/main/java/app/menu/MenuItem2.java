/*
 * Base for menu rows: it holds a badge style that subclasses fill from JSON through loadStyle,
 * compares only that style in equals and hashCode, and leaves the label and icon to subclasses,
 * which extend equality with their own fields.
 */
package app.menu;

import java.util.Objects;

import org.json.JSONObject;

public abstract class MenuItem2 {

    protected BadgeSettings style = new BadgeSettings();

    public BadgeSettings getStyle() {
        return style;
    }

    void loadStyle(JSONObject obj) {
        style.parseJson(obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MenuItem2)) {
            return false;
        }

        MenuItem2 other = (MenuItem2) obj;
        return this.style.equals(other.style);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.style);
    }

    public abstract MenuLabel getLabel();

    public abstract String getIcon();
}
