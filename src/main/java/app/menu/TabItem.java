package app.menu;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import badges.BadgeCounts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import util.Equality;

/**
 * One tab of the bottom bar, read from an entry of the server's "tabs" list: its action, title,
 * icon, the colours of its active and inactive looks, where its indicator bar sits and its badge
 * style. id is what the tab bar selects by; position is the slot the bar controller writes back.
 */
public class TabItem extends MenuItem2 {

    public int id;
    public int index;
    public int position;
    public boolean selected;
    public String title;
    public String iconUrl;
    public MenuAction action;
    public Alignment indicatorAlignment = Alignment.BOTTOM;
    public int activeTintColor = Color.BLACK;
    public int inactiveTintColor = Color.GRAY;
    public int activeBackgroundColor = Color.TRANSPARENT;
    public int inactiveBackgroundColor = Color.TRANSPARENT;
    public int activeIndicatorColor = Color.BLACK;
    public int inactiveIndicatorColor = Color.TRANSPARENT;

    /**
     * What the navigation keys the tab by: the target of its action, the category the action
     * opens (tabType), and whether the tab can be the home tab (a home-like action).
     */
    public static class TabTarget {
        public final FragmentAction action;
        public final int tabType;
        private final MenuAction menuAction;

        TabTarget(MenuAction menuAction) {
            this.menuAction = menuAction;
            this.action = menuAction.target;
            this.tabType = menuAction.categoryId;
        }

        public boolean isEnabled() {
            return menuAction.isAvailable();
        }
    }

    public TabTarget menuItem;

    TabItem() {
        this.action = new MenuAction(FragmentAction.HOME);
        this.menuItem = new TabTarget(this.action);
    }

    /**
     * The single home tab used when the server sends no tab bar.
     */
    public static TabItem createDefault() {
        return new TabItem();
    }

    /**
     * A tab's index is its "index" value, or its place in the array when that is missing; the id
     * falls back to the index the same way. Entries that are not objects are skipped.
     */
    public static List fromJsonArray(JSONArray array) {
        List tabs = new ArrayList();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = JsonUtils.optJsonObjectAt(array, i);
                if (obj != null) {
                    tabs.add(fromJson(obj, i));
                }
            }
        }
        return tabs;
    }

    static TabItem fromJson(JSONObject obj, int position) {
        TabItem tab = new TabItem();
        // The badge keys are read from the same object as the tab's own fields.
        tab.loadStyle(obj);
        tab.action = MenuAction.fromJson(obj);
        tab.menuItem = new TabTarget(tab.action);
        tab.index = JsonUtils.optIntOrDefault(obj, "index", position);
        tab.id = JsonUtils.optIntOrDefault(obj, "id", tab.index);
        tab.position = position;
        tab.selected = JsonUtils.optBooleanOrFalse(obj, "selected");
        tab.title = JsonUtils.optStringFromKeysOrEmpty(obj, "label", "title");
        tab.iconUrl = JsonUtils.optStringOrEmpty(obj, "icon");
        tab.indicatorAlignment = Alignment.parse(JsonUtils.optString(obj, "indicator_alignment"));
        // The selected colour tints the active tab and its indicator bar; the text colour tints
        // the others. Both looks share the background colour.
        tab.activeTintColor = JsonUtils.optColorOrDefault(obj, "selected_colour", tab.activeTintColor);
        tab.inactiveTintColor = JsonUtils.optColorOrDefault(obj, "text_colour", tab.inactiveTintColor);
        tab.activeBackgroundColor = JsonUtils.optColorOrDefault(obj, "background_colour", tab.activeBackgroundColor);
        tab.inactiveBackgroundColor = tab.activeBackgroundColor;
        tab.activeIndicatorColor = tab.activeTintColor;
        return tab;
    }

    public MenuAction getAction() {
        return action;
    }

    public BadgeSettings getBadge() {
        return getStyle();
    }

    /**
     * Looked up on each call; a tab whose badge is off counts 0.
     */
    public int getBadgeCount() {
        return getBadge().isEnabled() ? BadgeCounts.getInstance().getCountForScreen(this.action) : 0;
    }

    @Override
    public MenuLabel getLabel() {
        return new MenuLabel(this.title);
    }

    @Override
    public String getIcon() {
        return iconUrl;
    }

    /**
     * The title with "$APP_TITLE$" resolved, as the tab shows it.
     */
    public String getDisplayTitle() {
        return getLabel().getText();
    }

    /**
     * Runs the tab's action for the tab fragment that hosts it.
     */
    public boolean handleAction(NavigationTarget target) {
        return action.navigateWithItem(this, target);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TabItem) {
            TabItem other = (TabItem) obj;
            return super.equals(other) && this.id == other.id && this.index == other.index
                    && this.selected == other.selected && Equality.equals(this.title, other.title)
                    && Equality.equals(this.iconUrl, other.iconUrl) && Equality.equals(this.action, other.action)
                    && this.indicatorAlignment == other.indicatorAlignment
                    && this.activeTintColor == other.activeTintColor && this.inactiveTintColor == other.inactiveTintColor
                    && this.activeBackgroundColor == other.activeBackgroundColor
                    && this.inactiveBackgroundColor == other.inactiveBackgroundColor
                    && this.activeIndicatorColor == other.activeIndicatorColor
                    && this.inactiveIndicatorColor == other.inactiveIndicatorColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Equality.hash(super.hashCode(), this.id, this.index, this.selected, this.title, this.iconUrl, this.action);
    }
}
