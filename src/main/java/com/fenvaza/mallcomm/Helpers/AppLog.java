package com.fenvaza.mallcomm.Helpers;

/**
 * Debug lines of the developer tools; they go to the app log only in debug runs.
 */
public abstract class AppLog {

    public static void debug(String tag, String message) {
        if (MallHelper.isDebug()) {
            Logger.debug(tag, message);
        }
    }
}
