package com.fenvaza.mallcomm.Helpers;

import app.fragments.SettingsFragment;

import com.fenvaza.mallcomm.LogoutActivity;

/**
 * Wipes what belongs to the server the app was talking to (database, cache and the user session)
 * after the developer tools switched to another server.
 */
public abstract class SessionCleaner {

    public static void resetSession() {
        SettingsFragment.clearDatabase();
        SettingsFragment.clearCache();
        LogoutActivity.clearUserSession();
    }
}
