/*
 * Keeps the "more" menu and refreshes it in a task: it fills the menu from the session's cache
 * file if none is held, asks the server with the menu's modified timestamp, and stores and caches
 * any menu the server returns. A built-in default is used when nothing is available. The result
 * always goes through ensureLogoutItem before being bound.
 */
package com.fenvaza.mallcomm.api.managers;

import app.api.ApiEndpoints;
import app.menu.FragmentAction;
import app.menu.Menu2;
import app.menu.MenuItem2;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonFileStore;
import com.fenvaza.mallcomm.Helpers.Logger;

import app.network.ApiResponse;
import tasks.GridItemBinder;
import tasks.LazyTask;

import org.json.JSONObject;

public class MoreMenuManager extends BaseManager {
    private static boolean loggingEnabled = false;

    public static MoreMenuManager getInstance() {
        return MoreMenuManagerHolder.getInstance();
    }

    private MoreMenuManager() {
        this.menu = null;
    }

    private Menu2 menu;


    private static void log(String message){
        if (loggingEnabled) {
            Logger.log("MoreMenuManager", message);
        }
    }

    @Override
    public LazyTask fetch(GridItemBinder binder) {
        log("fetch");

        return new LazyTask(this::buildResponse).thenBind(binder);
    }

    /**
     * Returns the server response, carrying whichever menu ends up current as its data, whether or
     * not the request succeeded.
     */
    private ApiResponse buildResponse() {
        log("build response");
        Menu2 menu = getMenu();

        // The cache is read only when memory holds nothing, which happens at start and after
        // clearMenu().
        if (menu == null) {
            log("more menu is null, try to load from cache");
            JSONObject object = JsonFileStore.readJson(JsonFileStore.JsonFileName.MORE_MENU_CONFIG, AppState.getInstance().getSessionKey());
            if (object != null) {
                ApiResponse response = ApiResponse.of(object);
                menu = Menu2.fromJson(response.getObject());
                setMenu(menu);
            }
        }

        // Sends the held menu's modifiedDate, or 0 when there is no menu.
        long timeStamp = menu != null ? menu.modifiedDate : 0;
        log("call API with timestamp = " + timeStamp);
        ApiResponse response = ApiEndpoints.AppConfigEndpoints.getMoreMenu(timeStamp).execute();

        if (response.isSuccess()) {
            log("response.isSuccess() == true");
            Menu2 newMenu = Menu2.fromJson(response.getObject());
            // The cache file is rewritten whenever the server menu parses, but the held menu is
            // replaced only when the new one differs.
            if (newMenu != null) {
                log("Save to cache");
                JsonFileStore.writeJson(JsonFileStore.JsonFileName.MORE_MENU_CONFIG, response.getJson(), AppState.getInstance().getSessionKey());

                if (!newMenu.equals(menu)) {
                    log("MoreMenu changed");
                    setMenu(newMenu);
                    menu = newMenu;
                }
            }
        }

        // The default menu is not stored, so the next call tries the cache and server again.
        if (menu == null) {
            menu = Menu2.createDefault();
        }

        // Applied to every returned menu, including the default.
        menu.ensureLogoutItem();
        response.setData(menu);
        return response;
    }

    /**
     * Reads the field once without locking, so the null check and findItem use the same reference.
     */
    public MenuItem2 getMenuItem(FragmentAction fragmentAction ) {
        Menu2 current = menu;
        return current != null ? current.findItem(fragmentAction) : null;
    }

    public synchronized Menu2 getMenu(){
        return this.menu;
    }
    private synchronized void setMenu(Menu2 menu) {
        this.menu = menu;
    }

    public boolean containsItem(FragmentAction fragmentAction){
        Menu2 current = menu;
        return current != null && current.containsType(fragmentAction);
    }

    /**
     * Also true when no menu is held, because containsItem then returns false.
     */
    public boolean isHidden(FragmentAction fragmentAction) { return !containsItem(fragmentAction); }

    public void clearMenu(){
        setMenu(null);
    }


    private abstract static class MoreMenuManagerHolder {
        private static final MoreMenuManager instance = new MoreMenuManager();

        static MoreMenuManager getInstance() {
            return instance;
        }
    }
}
