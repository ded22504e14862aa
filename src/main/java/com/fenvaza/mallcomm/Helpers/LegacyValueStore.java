package com.fenvaza.mallcomm.Helpers;

import android.content.Context;

/**
 * The password as older versions kept it, in plain text in the user preferences. SessionStore
 * blanks it once the profile has moved to the encrypted store.
 */
public abstract class LegacyValueStore {

    private static final String PREFS = "UserPrefs";
    private static final String KEY = "password";

    public static String getValue(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString(KEY, null);
    }

    public static void setValue(Context context, String value) {
        context.getSharedPreferences(PREFS, 0).edit().putString(KEY, value).apply();
    }
}
