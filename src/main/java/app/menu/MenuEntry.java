/*
 * Represents one menu row or section header with a position index, an action, a label, text and
 * icon colours and an icon name. Entries come from JSON through fromJson, which also loads the
 * inherited badge style, or from the create factories for built-in screens, which use string
 * resources and fixed icon file names. isHeader tells Menu2 whether to open a new section with the
 * entry, and the action drives isAllowed and the badge count. The copy constructor lets a section
 * take over a header entry's fields.
 */
package app.menu;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import badges.BadgeCounts;

import org.json.JSONObject;

import util.Equality;

public class MenuEntry extends MenuItem2 {

    private int index;
    private MenuAction action;
    private MenuLabel label;
    private int textColour;
    private int iconColour;
    private String iconName;

    /**
     * Defaults are index 0, the DEFAULT action, an empty label and black colours; iconName stays
     * null until a factory or fromJson sets it.
     */
    MenuEntry() {
        this.index = 0;
        this.action = MenuAction.DEFAULT;
        this.label = MenuLabel.empty();
        this.textColour = Color.BLACK;
        this.iconColour = Color.BLACK;
    }

    /**
     * Shallow copy: action and label objects are shared with other, and the badge style is not
     * copied, so the new entry keeps its own fresh BadgeSettings.
     */
    MenuEntry(MenuEntry other) {
        this.index = other.index;
        this.action = other.action;
        this.label = other.label;
        this.textColour = other.textColour;
        this.iconName = other.iconName;
        this.iconColour = other.iconColour;
    }

    /**
     * Factory entries keep index 0 and a fresh style, and differ only in label, action and icon
     * name.
     */
    static MenuEntry createFavourites() {
        MenuEntry item = new MenuEntry();
        item.label = new MenuLabel(MallcommApplication.getStringRes(R.string.favourites));
        item.action = new MenuAction(FragmentAction.FAVOURITES);
        item.iconName = "IconStar.png";
        return item;
    }

    static MenuEntry createLogout() {
        MenuEntry item = new MenuEntry();
        item.label = new MenuLabel(MallcommApplication.getStringRes(R.string.logout));
        item.action = new MenuAction(FragmentAction.LOGOUT);
        item.iconName = "IconPower.png";
        return item;
    }

    static MenuEntry createMyProfile() {
        MenuEntry item = new MenuEntry();
        item.label = new MenuLabel(MallcommApplication.getStringRes(R.string.my_profile));
        item.action = new MenuAction(FragmentAction.MY_PROFILE);
        item.iconName = "IconPerson.png";
        return item;
    }

    static MenuEntry createNotifications() {
        MenuEntry item = new MenuEntry();
        item.label = new MenuLabel(MallcommApplication.getStringRes(R.string.notifictions));
        item.action = new MenuAction(FragmentAction.NOTIFICATIONS);
        item.iconName = "IconNotifications2.png";
        return item;
    }

    static MenuEntry createSettings() {
        MenuEntry item = new MenuEntry();
        item.label = new MenuLabel(MallcommApplication.getStringRes(R.string.settings));
        item.action = new MenuAction(FragmentAction.SETTINGS);
        item.iconName = "IconFacilities.png";
        return item;
    }

    /**
     * Returns null only for a null object. The same flat object supplies the style, the action and
     * the "text" label, unlike ExtraMenuItem, which reads its action from a nested object.
     */
    public static MenuEntry fromJson(JSONObject obj, int position) {
        if (obj != null) {
            MenuEntry entry = new MenuEntry();
            entry.loadStyle(obj);
            entry.index = position;
            entry.action = MenuAction.fromJson(obj);
            entry.label = new MenuLabel(JsonUtils.getText(obj, "text"));
            entry.textColour = JsonUtils.getInt(obj, "text_colour", Color.BLACK);
            entry.iconName = JsonUtils.getText(obj, "icon");
            entry.iconColour = JsonUtils.getInt(obj, "icon_colour", Color.BLACK);
            return entry;
        }

        return null;
    }

    @Override
    public String getIcon() {
        // An icon name of "none" means no icon and is returned as an empty string; any other
        // value, including null, passes through.
        if ("none".equals(iconName))
            return "";
        return iconName;
    }

    @Override
    public MenuLabel getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MenuEntry) {
            MenuEntry other = (MenuEntry) o;

            // super.equals compares the badge style before the fields below.
            if (!super.equals(o)) {
                return false;
            }

            if (!Equality.equals(this.index, other.index)) {
                return false;
            }

            if (!Equality.equals(this.action, other.action)) {
                return false;
            }

            if (!Equality.equals(this.label, other.label)) {
                return false;
            }

            if (!Equality.equals(this.textColour, other.textColour)) {
                return false;
            }

            if (!Equality.equals(this.iconName, other.iconName)) {
                return false;
            }

            if (!Equality.equals(this.iconColour, other.iconColour)) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the style and every field compared in equals.
        return Equality.hash(super.hashCode(), this.index, this.action, this.label, this.textColour, this.iconName, this.iconColour);
    }

    public boolean isAllowed(NavigationTarget launchNav) {
        return this.action.isAllowed(this, launchNav);
    }

    public MenuAction getAction() {
        return action;
    }

    /**
     * Reads the shared badge counts for this action; MenuSection overrides this to sum its items
     * instead.
     */
    public int getCount() {
        return BadgeCounts.getInstance().getCountForScreen(this.action);
    }

    public int getIconColour() {
        return this.iconColour;
    }

    public int getTextColour() {
        return this.textColour;
    }

    /**
     * Header entries are the ones Menu2.fromJson turns into new sections.
     */
    public boolean isHeader() {
        return this.action.target == FragmentAction.HEADER;
    }

    /**
     * Package-private so the section factories can set a label after construction.
     */
    void setLabel(MenuLabel label) {
        this.label = label;
    }
}
