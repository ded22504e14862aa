package com.fenvaza.mallcomm.Helpers;

import app.fragments.SettingsFragment;

import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MallcommApplication;

/**
 * Wipes what belongs to the server the app was talking to (database, cache and the user session)
 * after the developer tools switched to another server, then restarts the app at its launch
 * screen, as MallcommApplication.checkReleaseUpdate does after the same wipe.
 */
public abstract class SessionCleaner {

    public static void resetSession() {
        SettingsFragment.clearDatabase();
        SettingsFragment.clearCache();
        LogoutActivity.clearUserSession();
        MallcommApplication.restartAppAndExit();
    }
}
