/*
 * Supplies the tab bar configuration, held in moreMenu. fetchBottomBar takes the menu from memory,
 * or else from the JSON cache file stored under the account's cache key. It then asks the server
 * for changes since that menu's modified date and saves any reply that parses to the cache. If no
 * menu results, it falls back to a default bar, so the returned response always carries a menu.
 * moreMenu is read and written through synchronized methods.
 */
package com.fenvaza.mallcomm.api.managers;

import app.network.ApiResponse;
import tasks.GridItemBinder;
import tasks.LazyTask;
import app.api.ApiEndpoints;
import app.menu.FragmentAction;
import app.menu.MenuItem2;
import app.menu.TabBar;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonFileStore;
import com.fenvaza.mallcomm.Helpers.Logger;

import org.json.JSONObject;

public class ConfigManager extends BaseManager {
    private TabBar moreMenu;
    private static boolean DEBUG = false;

    private abstract static class InstanceHolder {
        private static final ConfigManager ourInstance = new ConfigManager();
    }

    public ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.ourInstance;
    }

    private static void log(String message) {
        if (DEBUG) {
            Logger.debug("BottomBarViewManager", message);
        }
    }

    private ApiResponse fetchBottomBar() {
        log("build response");
        TabBar menu = getMoreMenu();
        if (menu == null) {
            log("more menu is null, try to load from cache");
            JSONObject cacheContent = JsonFileStore.readJson(JsonFileStore.JsonFileName.BOTTOM_BAR_CONFIG, AppState.getInstance().getCacheKey());
            if (cacheContent != null) {
                menu = TabBar.fromJson(ApiResponse.fromJson(cacheContent).getDataJson());
                setMoreMenu(menu);
            }
        }

        // With nothing in memory or in the cache, the timestamp stays 0.
        long modifiedDate = 0L;
        if (menu != null) {
            modifiedDate = menu.getModifiedDate();
        }

        log("call API with timestamp = " + modifiedDate);
        ApiResponse response = ApiEndpoints.AppConfigEndpoints.getBottomBar(modifiedDate).runSync();
        if (response.isSuccess()) {
            log("response.isSuccess() == true");
            TabBar tabBar = TabBar.fromJson(response.getDataJson());
            if (tabBar != null) {
                log("Save to cache");
                JsonFileStore.writeJson(JsonFileStore.JsonFileName.BOTTOM_BAR_CONFIG, response.getJson(), AppState.getInstance().getCacheKey());
                // Every reply that parses is written to the cache, but the in-memory menu is
                // replaced only when it differs.
                if (!tabBar.equals(menu)) {
                    log("MoreMenu changed");
                    setMoreMenu(tabBar);
                    menu = tabBar;
                }
            }
        }

        // A failed call with nothing cached, an unparseable reply or a bar with no tabs all end in
        // TabBar.createDefault, which is stored too.
        if (menu == null || menu.tabCount() == 0) {
            menu = TabBar.createDefault();
            setMoreMenu(menu);
        }

        menu.reset();
        // The data is replaced even on a failed response, so callers get the menu along with the
        // server's status.
        response.setData(menu);
        return response;
    }

    public MenuItem2 getMenuItem(FragmentAction action) { return findItem(action); }
    public TabBar getTabBar() { return getMoreMenu(); }
    public LazyTask load(GridItemBinder component) { return fetch(component); }

    public synchronized MenuItem2 findItem(FragmentAction action) {
        return this.moreMenu != null ? this.moreMenu.findTab(action) : null;
    }

    @Override
    public LazyTask fetch(GridItemBinder component) {
        log("fetch");
        return new LazyTask(this::fetchBottomBar).startWith(component);
    }

    public synchronized boolean hasItem(FragmentAction action) {
        return this.moreMenu != null && this.moreMenu.hasTab(action);
    }

    public void clearCache() {
        // Only the memory copy is dropped; the cache file stays, so the next fetch reloads it from
        // disk before calling the server.
        setMoreMenu(null);
    }

    public synchronized TabBar getMoreMenu() {
        return moreMenu;
    }

    private synchronized void setMoreMenu(TabBar moreMenu) {
        this.moreMenu = moreMenu;
    }
}
