/*
 * Base of the data managers, and the place where they are reset and reloaded together.
 * checkVersionChange compares the profile id and the active account's centre, local and role ids
 * with the values from its last call. If any differs, it resets every manager, then tags crash
 * reports with the new values and starts a fresh fetch on each manager. Subclasses only supply
 * fetch(GridItemBinder).
 */
package com.fenvaza.mallcomm.api.managers;

import app.content.CentreInfo;
import app.content.UserProfile;
import app.awards.AwardsContextRegistry;
import tasks.GridItemBinder;
import tasks.LazyTask;
import app.ordering.OrderingContextRegistry;
import session.UserSessionManager;
import app.stream.StreamManager;
import tasks.TaskRunner;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.share.ShareShortcuts;

public abstract class BaseManager {

    /**
     * These hold profile.id, centreId, localId and roleId from the last checkVersionChange call,
     * and all are 0 before it.
     */
    private static int lastVersion;
    private static int lastEnvironment;
    private static int lastRegion;
    private static int lastLocale;

    BaseManager() {
    }

    public static void refreshAll() { checkVersionChange(); }

    public static void checkVersionChange() {
        AppState appState = AppState.getInstance();
        UserProfile profile = appState.profile;
        CentreInfo info = appState.getActiveAccount();
        // On the first call lastVersion is still 0, so nothing is reset. resetManagers gets true
        // only when the profile id itself changed.
        if(lastVersion > 0) {
            boolean isChanged = lastVersion != profile.id;
            isChanged |= lastEnvironment != info.centreId;
            isChanged |= lastRegion != info.localId;
            isChanged |= lastLocale != info.roleId;

            if(isChanged) {
                resetManagers(lastVersion != profile.id);
            }
        }

        lastVersion = profile.id;
        lastEnvironment = info.centreId;
        lastRegion = info.localId;
        lastLocale = info.roleId;

        // The crash-report user id is the current country code followed by the four stored values,
        // joined with hyphens.
        FirebaseCrashlytics.getInstance().setUserId(BiometricAuth.getInstance().getCurrentCountry().getCode() + "-" + lastVersion + "-" + lastEnvironment + "-" + lastRegion + "-" + lastLocale);
        TaskRunner.clearTaskHistory();
        UserSessionManager.getInstance().refresh();

        // Each fetch has its own try, so one failure is reported and the rest still run. Any reset
        // has already finished by this point.
        try {
            CategoryManager.getInstance().fetch();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }

        try {
            ShareShortcuts.refreshShortcuts();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }

        try {
            DashboardManager.getInstance().fetch();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }

        try {
            MoreMenuManager.getInstance().fetch();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }

        try {
            NotificationsManager.getInstance().fetch();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    public static void resetAll() {
        resetManagers(true);
    }

    /**
     * Clears every manager's cached state, cancels scheduled notifications and their job, and
     * overwrites the crash-report user id set by checkVersionChange.
     */
    public static void resetManagers(boolean isVersionChanged) {
        UserSessionManager.getInstance().reset(isVersionChanged);
        CategoryManager.getInstance().clearRoot();
        DashboardManager.getInstance().clearMenu();
        MoreMenuManager.getInstance().clearMenu();
        ConfigManager.getInstance().clearCache();
        StreamManager.getInstance().reset();
        NotificationsManager.getInstance().cancelAll();
        StandardMenuManager.getInstance().clearMenu();
        OrderingContextRegistry.clearAll();
        AwardsContextRegistry.reset();
        ShareShortcuts.clearShortcuts();
        FirebaseCrashlytics.getInstance().setUserId("");
    }

    public LazyTask fetch() {
        // Passes a null component. NotificationsManager ignores it, and ConfigManager hands it to
        // startWith.
        return fetch((GridItemBinder) null);
    }

    public abstract LazyTask fetch(GridItemBinder component);
}
