/*
 * A section is itself a menu entry whose own fields describe its header, plus an ordered list of
 * child entries. Menu2 creates sections from header entries or blank and fills them through
 * addItem, while the static factories build the built-in profile and account sections with their
 * labels and items. Lookups by action target and by identity serve Menu2's searches, and getCount
 * totals eligible child badges.
 */
package app.menu;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.Equality;

public class MenuSection extends MenuEntry {

    private List items = new ArrayList();

    MenuSection() {}

    /**
     * Copies the header's index, action, label, colours and icon, but not its badge style.
     */
    MenuSection(MenuEntry header) {
        super(header);
    }

    static MenuSection createAccountSection() {
        MenuSection section = new MenuSection();
        section.setLabel(new MenuLabel(MallcommApplication.getStringRes(R.string.app_name)));
        section.items = new ArrayList();
        section.items.add(MenuEntry.createSettings());
        section.items.add(MenuEntry.createLogout());
        return section;
    }

    /**
     * Labelled with the app name but holding no items; Menu2 adds the missing settings or logout
     * entry to it.
     */
    static MenuSection createBlankSection() {
        MenuSection section = new MenuSection();
        section.setLabel(new MenuLabel(MallcommApplication.getStringRes(R.string.app_name)));
        return section;
    }

    static MenuSection createProfileSection() {
        MenuSection section = new MenuSection();
        section.setLabel(new MenuLabel(MallcommApplication.getStringRes(R.string.profile)));
        section.items = new ArrayList();
        section.items.add(MenuEntry.createMyProfile());
        section.items.add(MenuEntry.createFavourites());
        section.items.add(MenuEntry.createNotifications());
        return section;
    }

    /**
     * Only items are compared, not the header fields or style, so two sections with different
     * labels but equal items are equal, and hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MenuSection) {
            MenuSection other = (MenuSection) o;

            if (!Equality.equals(items, other.items)) {
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Equality.hash(new Object[]{this.items});
    }

    // Sums the badge counts of enabled items whose action has no target
    @Override
    public int getCount() {
        int total = 0;

        for (Iterator i = this.items.iterator(); i.hasNext(); ) {
            MenuEntry item = (MenuEntry)i.next();
            // e.g. items with counts 2 (enabled, no target), 3 (disabled) and 4 (enabled, with
            // target) give a total of 2.
            if (item.getStyle().isEnabled() && !item.getAction().hasTarget()) {
                total += item.getCount();
            }
        }

        return total;
    }

    void addItem(MenuEntry item) {
        this.items.add(item);
    }

    public int itemCount() {
        return items.size();
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public MenuEntry getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return (MenuEntry) items.get(index);
        }

        return null;
    }

    /**
     * Returns the first item in list order whose action targets type; the section's own action is
     * not checked.
     */
    public MenuEntry findByType(FragmentAction type) {
        Iterator i = this.items.iterator();

        while(i.hasNext()) {
            MenuEntry item = (MenuEntry)i.next();
            if (item.getAction().target == type) {
                return item;
            }
        }

        return null;
    }

    /**
     * Reference comparison: only the same instance counts, not an equal entry.
     */
    public boolean containsItem(MenuItem2 item) {
        Iterator i = this.items.iterator();

        while(i.hasNext()) {
            MenuEntry entry = (MenuEntry)i.next();
            if (entry == item) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same scan as findByType but reports only whether a match exists.
     */
    public boolean hasType(FragmentAction type) {
        Iterator i = this.items.iterator();

        while(i.hasNext()) {
            MenuEntry item = (MenuEntry)i.next();
            if (item.getAction().target == type) {
                return true;
            }
        }

        return false;
    }
}
