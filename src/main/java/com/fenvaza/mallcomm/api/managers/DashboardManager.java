/*
 * Holds the dashboard menu and refreshes it through a task that tries the server first and falls
 * back to a JSON file stored under the session key. Only a valid menu replaces the held one. Other
 * classes, such as CategoryManager, read it through getMenu().
 */
package com.fenvaza.mallcomm.api.managers;

import app.api.ApiEndpoints;
import app.menu.DashboardMenu;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonFileStore;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;

import app.network.ApiResponse;
import tasks.GridItemBinder;
import tasks.LazyTask;
import api.PolicyResult;
import tasks.ResponseSupplier;

import org.json.JSONObject;

public class DashboardManager extends BaseManager {
    private static boolean loggingEnabled = false;

    public static DashboardManager getInstance() {
        return DashboardManagerHolder.getInstance();
    }

    private DashboardManager() {
        this.menu = null;
    }

    private DashboardMenu menu;


    private static void log(String message){
        if (loggingEnabled) {
            Logger.log("MoreMenuManager", message);
        }
    }
    static   void logBuild(String message){
        log(message);
    }

    /**
     * The task asks the server for the dashboard. A valid result is kept and written to the cache
     * file. Otherwise the cache is tried, unless the server returned an error. The outcome is
     * bound to the binder.
     */
    @Override
    public LazyTask fetch(GridItemBinder binder) {
        log("fetch");

        return new LazyTask(new ResponseSupplier(){
            @Override
            public ApiResponse get() {
                logBuild("build response");
                ApiResponse<DashboardMenu> result;
                // Starts true so that an exception during the network call still falls back to the
                // cache.
                boolean useCache =true;
                try {
                    ApiResponse<DashboardMenu> response = ApiEndpoints.AppConfigEndpoints.getDashboard(0).execute();
                    // A response is used only if it succeeded, carries a menu, and that menu
                    // reports itself valid.
                    if (response.isSuccess() && response.getData() != null && response.<DashboardMenu>getData().isValid()) {
                        setMenu(response.getData());
                        // The cache is keyed with the current session key, and the fallback read
                        // below uses the same key.
                        JsonFileStore.writeJson(JsonFileStore.JsonFileName.DASHBOARD_PLUS, response.getJson(),AppState.getInstance().getSessionKey());
                        return response;
                    }
                    // A response that is not successful disables the cache when it is an error, so
                    // an error response ends with Unknown.
                    useCache =!response.isError();
                }
                catch (Exception ex){
                    MallcommApplication.logException(ex);
                }

                if (useCache) {
                    try {
                        JSONObject json = JsonFileStore.readJson(JsonFileStore.JsonFileName.DASHBOARD_PLUS,AppState.getInstance().getSessionKey());
                        // The cached response is returned even when its menu is invalid; only a
                        // valid menu replaces the held one.
                        result = ApiResponse.of(json);
                        result.setData(new DashboardMenu(result));
                        if (result.isSuccess() && result.getData() != null && result.<DashboardMenu>getData().isValid()) {
                            setMenu(result.getData());
                        }
                        return result;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Reached when the server returned an error, or when reading the cache threw.
                return PolicyResult.Unknown.toResponse();
            }
        }).thenBind(binder);
    }

    public  synchronized  DashboardMenu getMenu() {
        return menu;
    }

    public void clearMenu() {
        setMenu(null);
    }

    public synchronized void setMenu(DashboardMenu menu) {
        this.menu = menu;
    }

    private abstract static class DashboardManagerHolder {
        private static final DashboardManager instance = new DashboardManager();

        static DashboardManager getInstance() {
            return instance;
        }
    }
}
