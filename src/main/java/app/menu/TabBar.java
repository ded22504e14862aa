/*
 * Models the tab bar: a list of tab items, the index of the selected tab and a modified date.
 * fromJson builds the tabs through TabItem and takes the selected index from the flagged tabs,
 * while createDefault supplies a single default tab. Lookups find a tab by its action target, and
 * equality covers the date, tabs and selected index.
 */
package app.menu;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import util.Equality;

public class TabBar {

    private List tabs;
    private int selectedTab;
    private long modifiedDate;

    /**
     * Starts with an immutable empty list, so tabs must be replaced, as fromJson and createDefault
     * do, before anything is added.
     */
    public TabBar() {
        this.tabs = Collections.emptyList();
    }

    /**
     * Returns null when obj is null, has no "tabs" key or parsing throws; exceptions are reported
     * rather than rethrown.
     */
    public static TabBar fromJson(JSONObject obj) {
        try {
            if (obj != null && obj.has("tabs")) {
                TabBar menu = new TabBar();
                menu.modifiedDate = JsonUtils.getLong(obj, "modified_date");
                menu.tabs = TabItem.fromJsonArray(JsonUtils.getArray(obj, "tabs"));

                Iterator i = menu.tabs.iterator();

                // Every tab is checked, so when several are flagged the last one wins, e.g. flags
                // on tabs with index 1 and 3 give 3; with none flagged selectedTab stays 0.
                while(i.hasNext()) {
                    TabItem tab = (TabItem)i.next();
                    if (tab.selected) {
                        // Stores the tab's own index field, not its position in the list.
                        menu.selectedTab = tab.index;
                    }
                }

                return menu;
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }

        return null;
    }

    public static TabBar createDefault() {
        TabBar menu = new TabBar();
        menu.tabs = new ArrayList();
        menu.tabs.add(TabItem.createDefault());
        return menu;
    }

    public void reset() {}

    public TabItem findTab(FragmentAction type) {
        Iterator i = tabs.iterator();

        while(i.hasNext()) {
            TabItem item = (TabItem)i.next();
            // Returns the first tab in list order whose action targets type.
            if (item.action.target == type) {
                return item;
            }
        }

        return null;
    }

    public int tabCount() {
        return this.tabs.size();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TabBar) {
            TabBar other = (TabBar) obj;

            if (!Equality.equals(this.modifiedDate, other.modifiedDate)) {
                return false;
            }

            if (!Equality.equals(this.tabs, other.tabs)) {
                return false;
            }

            if (!Equality.equals(this.selectedTab, other.selectedTab)) {
                return false;
            }

            return true;
        }

        return false;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public int getSelectedTab() {
        return this.selectedTab;
    }

    /**
     * Unlike Menu2.getSection, an out-of-range index throws IndexOutOfBoundsException rather than
     * returning null.
     */
    public TabItem getTab(int index) {
        return (TabItem)this.tabs.get(index);
    }

    @Override
    public int hashCode() {
        return Equality.hash(new Object[]{this.modifiedDate, this.tabs, this.selectedTab});
    }

    /**
     * True when any tab's action targets type.
     */
    public boolean hasTab(FragmentAction type) {
        return this.findTab(type) != null;
    }

}
