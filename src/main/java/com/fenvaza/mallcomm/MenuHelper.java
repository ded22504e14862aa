package com.fenvaza.mallcomm;

import android.view.Menu;
import android.view.MenuItem;

import java.util.function.Predicate;

/**
 * The options menu of a screen: each action item is shown or hidden by a filter.
 */
public class MenuHelper {

    public enum MenuAction {
        Search(R.id.menu_search),
        Refresh(R.id.menu_refresh),
        MoreMenu(R.id.menu_more),
        Share(R.id.menu_share),
        Document(R.id.menu_document),
        Orders(R.id.menu_orders),
        Notifications(R.id.menu_notifications),
        Done(R.id.menu_done),
        Cancel(R.id.menu_cancel),
        Information(R.id.menu_information);

        public final int menuId;

        MenuAction(int menuId) {
            this.menuId = menuId;
        }

        public static MenuAction fromMenuId(int menuId) {
            for (MenuAction action : values()) {
                if (action.menuId == menuId) {
                    return action;
                }
            }
            return null;
        }
    }

    private final Menu menu;

    public MenuHelper(Menu menu) {
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * Shows the action's item when the filter accepts the action, else hides it; true when its
     * visibility changed. A menu without the item is left alone.
     */
    public boolean applyFilter(Predicate<MenuAction> filter, MenuAction action) {
        MenuItem item = menu.findItem(action.menuId);
        if (item == null) {
            return false;
        }
        boolean visible = filter.test(action);
        if (item.isVisible() == visible) {
            return false;
        }
        item.setVisible(visible);
        return true;
    }
}
