/*
 * Keeps the sidebar menu and its layout settings. buildResponse fills the menu from the session's
 * cache file when none is held. It then requests the sidebar, caches a successful reply and swaps
 * in the new menu if it differs. The layout settings are separate and change only through
 * loadFromJson().
 */
package com.fenvaza.mallcomm.api.managers;

import app.api.ApiEndpoints;
import app.menu.ExtraMenu;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonFileStore;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import app.network.ApiResponse;
import tasks.GridItemBinder;
import tasks.LazyTask;
import api.PolicyResult;

import org.json.JSONObject;

public class StandardMenuManager extends BaseManager {


    public static StandardMenuManager getInstance() {
        return StandardMenuManagerHolder.getInstance();
    }

    /**
     * These defaults match what loadFromJson(null) sets.
     */
    private StandardMenuManager() {
        enabled  = false;
        heightAuto = true;
        width = -1;
        this.menu = null;
    }

    private ExtraMenu menu;


    /**
     * These layout settings are set only by the constructor and loadFromJson, never by fetching
     * the menu.
     */
    private boolean enabled;
    private boolean heightAuto;
    private double width;

    // Logging is disabled for this manager.
    private static void log(String message){
    }

    @Override
    public LazyTask fetch(GridItemBinder binder) {
        log("fetch");

        return new LazyTask(this::buildResponse).thenBind(binder);
    }

    /**
     * No timestamp is sent, so every call asks for the full sidebar. Any exception outside the
     * cache read yields Unknown.
     */
    private ApiResponse buildResponse() {
        try {
            log("build response");
            ExtraMenu menu = getMenu();

            if (menu == null) {
                log("menu is null, try to load from cache");
                // The cache read has its own try, so a failed read still lets the network request
                // run.
                try {
                    JSONObject object = JsonFileStore.readJson(JsonFileStore.JsonFileName.STANDARD_MENU, AppState.getInstance().getSessionKey());
                    if (object != null) {
                        ApiResponse response = ApiResponse.of(object);
                        menu = new ExtraMenu(response.getArray());
                        log("menu loaded from cache");
                        setMenu(menu);
                    }
                } catch (Exception ex) {
                    MallcommApplication.logException(ex);
                }
            }


            ApiResponse response = ApiEndpoints.AppConfigEndpoints.getSidebar().execute();

            if (response.isSuccess()) {
                log("response.isSuccess() == true");
                ExtraMenu extraMenu = new ExtraMenu(response.getArray());

                log("menu save to cache");
                JsonFileStore.writeJson(JsonFileStore.JsonFileName.STANDARD_MENU, response.getJson(), AppState.getInstance().getSessionKey());

                // The cache is rewritten on every success, but the held menu is replaced only when
                // the content differs.
                if (!extraMenu.equals(menu)) {
                    log("menu changed");
                    setMenu(extraMenu);
                    menu = extraMenu;
                }
            }

            // The data can be null when there was no cache and the request failed.
            response.setData(menu);
            return response;
        }
        catch (Exception ex){
            MallcommApplication.logException(ex);
        }

        return PolicyResult.Unknown.toResponse();
    }



    public synchronized ExtraMenu getMenu(){
        return this.menu;
    }

    public double getWidth() {
        return width;
    }

    public boolean isHeightAuto() {
        return heightAuto;
    }

    public boolean isEnabled(){
        return enabled;
    }

    public void clearMenu(){
        setMenu(null);
    }


    /**
     * With no object, resets to disabled, auto height and width -1. For example,
     * {"enabled":true,"layoutType":"fixedHeight","width":250} gives enabled, fixed height and
     * width 250.
     */
    public void loadFromJson(JSONObject object){
        if (object != null) {
            this.enabled = JsonUtils.getBoolean(object,"enabled");

            String layoutType = JsonUtils.getString(object, "layoutType");
            // Height is fixed only when layoutType is exactly "fixedHeight"; any other value keeps
            // auto height.
            this.heightAuto  = !layoutType.equals("fixedHeight");
            // The width falls back to -1 when the key is absent.
            this.width = JsonUtils.getDouble(object, "width", -1);
        }
        else {
            this.enabled  = false;
            this.heightAuto = true;
            this.width = -1;
        }
    }


    public synchronized void setMenu(ExtraMenu menu) {
        this.menu = menu;
    }


    private abstract static class StandardMenuManagerHolder {
        private static final StandardMenuManager instance = new StandardMenuManager();

        static StandardMenuManager getInstance() {
            return instance;
        }
    }
}
