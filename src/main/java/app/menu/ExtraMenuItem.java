/*
 * Represents one extra menu item read from a JSON object: a title, an icon name, text and icon
 * colours from a nested "colour" object, a badge style and an action. The action decides whether
 * the item may be shown for a given launch target and which screen's badge count it reports.
 * Equality and hash cover the inherited style plus every field.
 */
package app.menu;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import badges.BadgeCounts;

import org.json.JSONObject;

import util.Equality;

public class ExtraMenuItem extends MenuItem2 {

    private String title;
    private String icon;
    private int textColour;
    private int iconColour;
    private MenuAction action;

    /**
     * The style is loaded first from the same object that supplies the title and icon.
     */
    ExtraMenuItem(JSONObject obj) {
        loadStyle(obj);
        this.title = JsonUtils.getText(obj, "title");
        this.icon = JsonUtils.getText(obj, "icon");
        JSONObject colours = JsonUtils.getObject(obj, "colour");
        // Black is passed as the default for both colours, and both are read from the nested
        // "colour" object rather than from obj itself.
        this.textColour = JsonUtils.getInt(colours, "text", Color.BLACK);
        this.iconColour = JsonUtils.getInt(colours, "icon", Color.BLACK);
        // The action comes from a nested "action" object, and isAllowed and getCount both pass or
        // call this action.
        this.action = MenuAction.fromJson(JsonUtils.getObject(obj, "action"));
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public MenuLabel getLabel() {
        return new MenuLabel(this.title);
    }

    public boolean isAllowed(NavigationTarget launchNav) {
        return this.action.isAllowed(this, launchNav);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ExtraMenuItem) {
            ExtraMenuItem other = (ExtraMenuItem) obj;

            if (!super.equals(other)) {
                return false;
            }

            if (!Equality.equals(this.title, other.title)) {
                return false;
            }

            if (!Equality.equals(this.icon, other.icon)) {
                return false;
            }

            if (!Equality.equals(this.iconColour, other.iconColour)) {
                return false;
            }

            if (!Equality.equals(this.textColour, other.textColour)) {
                return false;
            }

            if (!Equality.equals(this.action, other.action)) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Looks up the shared badge counts by this item's action, so the value can change between
     * calls without the item itself changing.
     */
    public int getCount() {
        return BadgeCounts.getInstance().getCountForScreen(this.action);
    }

    /**
     * Alias kept beside getBadge, which returns the inherited style.
     */
    public int getBadgeCount() { return getCount(); }
    public BadgeSettings getBadge() { return getStyle(); }

    public int getIconColour() {
        return this.iconColour;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        return Equality.hash(super.hashCode(), this.title, this.icon, this.iconColour, this.textColour, this.action);
    }

    public int getTextColour() {
        return this.textColour;
    }

    public boolean hasIcon() {
        return icon.length() > 0;
    }
}
