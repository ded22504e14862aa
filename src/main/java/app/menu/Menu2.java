/*
 * Models the side menu: a modified date, a header style and an ordered list of sections, each
 * holding entries. fromJson walks the "menu_items" array, opening a section at each header entry
 * and putting other entries into the latest section; createDefault builds a profile section and an
 * account section instead. ensureLogoutItem patches a menu so settings, and logout when logged in,
 * are reachable, using findItem and findSection to place missing entries. Equality covers the
 * date, header and sections.
 */
package app.menu;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.Equality;

public class Menu2 {

    /**
     * Stays 0 for menus built by createDefault.
     */
    public long modifiedDate = 0L;
    public HeaderStyle header = new HeaderStyle();
    public List sections = new ArrayList();

    /**
     * Returns null when obj is null, lacks "menu_items", or parsing throws; an exception is
     * reported, not rethrown.
     */
    public static Menu2 fromJson(JSONObject obj) {
        try {
            if (obj != null && obj.has("menu_items")) {
                Menu2 menu = new Menu2();
                menu.modifiedDate = JsonUtils.getLong(obj, "modified_date");
                // load ignores a null header object, so the HeaderStyle defaults remain.
                menu.header.load(JsonUtils.getObject(obj, "profile_header"));
                JSONArray items = JsonUtils.getArray(obj, "menu_items");
                if (items != null) {
                    MenuSection currentSection = null;

                    // A header entry starts a new section; other entries join the current one
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = JsonUtils.getObjectAt(items, i);
                        // The array position becomes the entry's index, so otherwise equal entries
                        // at different positions are unequal.
                        MenuEntry entry = MenuEntry.fromJson(item, i);
                        if (entry != null) {
                            if (entry.isHeader()) {
                                currentSection = new MenuSection(entry);
                                menu.addSection(currentSection);
                            } else {
                                // Entries before the first header get an unlabelled section
                                // created on demand; e.g. [item A, header H, item B] yields one
                                // blank section with A and a section for H with B.
                                if (currentSection != null) {
                                    currentSection.addItem(entry);
                                } else {
                                    currentSection = new MenuSection();
                                    menu.addSection(currentSection);
                                    currentSection.addItem(entry);
                                }
                            }
                        }
                    }
                }

                return menu;
            }
        } catch (Exception e) {
            MallcommApplication.reportError(e);
        }

        return null;
    }

    /**
     * Not a parsed menu: modifiedDate stays 0 and the header keeps its defaults.
     */
    public static Menu2 createDefault() {
        Menu2 menu = new Menu2();
        menu.sections.add(MenuSection.createProfileSection());
        menu.sections.add(MenuSection.createAccountSection());
        return menu;
    }

    public void addSection(MenuSection section) {
        sections.add(section);
    }

    public int sectionCount() {
        return sections.size();
    }

    // Makes sure the settings entry, and when logged in also the logout entry, are present
    public void ensureLogoutItem() {
        // Logged out: only the SETTINGS entry is checked. If it is missing, a whole account section
        // (settings plus logout) is appended.
        if (!AppState.isLoggedIn()) {
            MenuItem2 settings = findItem(FragmentAction.SETTINGS);

            if (settings == null) {
                sections.add(MenuSection.createAccountSection());
            }
        } else {
            // Logged in: if both entries are missing, an account section is appended. If only one
            // is missing, it is added to the section holding the other.
            MenuItem2 logout = findItem(FragmentAction.LOGOUT);
            // The variable login holds the SETTINGS entry, not a login entry.
            MenuItem2 login = findItem(FragmentAction.SETTINGS);

            if (logout == null && login == null) {
                sections.add(MenuSection.createAccountSection());
            } else if (logout == null) {
                // findSection matches by identity, so the section holding that very settings entry
                // receives the logout entry at its end.
                MenuSection section = findSection(login);
                if (section == null) {
                    section = MenuSection.createBlankSection();
                    sections.add(section);
                }

                section.addItem(MenuEntry.createLogout());
            } else if (login == null) {
                // Mirrors the branch above: the settings entry is appended to the section holding
                // the logout entry.
                MenuSection section = findSection(logout);
                if (section == null) {
                    section = MenuSection.createBlankSection();
                    sections.add(section);
                }

                section.addItem(MenuEntry.createSettings());
            }
        }
    }

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public MenuSection getSection(int section) {
        if (section >= 0 && section < sections.size()) {
            return (MenuSection) sections.get(section);
        }

        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Menu2) {
            Menu2 other = (Menu2) obj;

            if (!Equality.equals(this.modifiedDate, other.modifiedDate)) {
                return false;
            }

            if (!Equality.equals(this.header, other.header)) {
                return false;
            }

            if (!Equality.equals(this.sections, other.sections)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Searches sections in order and returns the first matching item; each section's own header
     * action is not checked, because findByType looks only at its items.
     */
    public MenuItem2 findItem(FragmentAction type) {
        Iterator i = this.sections.iterator();

        while(i.hasNext()) {
            MenuSection section = (MenuSection)i.next();
            MenuEntry item = section.findByType(type);
            if (item != null) {
                return item;
            }
        }

        return null;
    }

    /**
     * Compares by reference through containsItem, so an equal but distinct entry is not found.
     */
    public MenuSection findSection(MenuItem2 item) {
        Iterator i = this.sections.iterator();

        while(i.hasNext()) {
            MenuSection section = (MenuSection)i.next();
            if (section.containsItem(item)) {
                return section;
            }
        }

        return null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Equality.hash(new Object[]{this.modifiedDate, this.header, this.sections});
    }

    /**
     * Same search as findItem but reports only whether a match exists.
     */
    public boolean containsType(FragmentAction type) {
        Iterator i = this.sections.iterator();

        while(i.hasNext()) {
            MenuSection section = (MenuSection)i.next();
            if (section.hasType(type)) {
                return true;
            }
        }

        return false;
    }
}
