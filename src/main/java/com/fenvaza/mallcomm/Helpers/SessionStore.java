/*
 * Stores the user's profile fields as strings in an encrypted preferences store named "profile",
 * through putString2 and getString2. The logged-in and remember-login flags are plain booleans on
 * prefs, written with commit. The singleton is created once under a lock and published through a
 * volatile field. migrateLegacyProfile moves values from the older UserPrefs preferences into this
 * store and deletes the old keys.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

public class SessionStore extends EncryptedPreferences {
    private static final String EMAIL = "email";
    private static final String FIRST_NAME = "firstname";
    private static final String LAST_NAME = "lastname";
    private static final String LOGGED_IN = "LoggedIn";
    private static final String MARKETING = "marketing";
    private static final String PASSWORD = "password";
    private static final String PHONE = "phone";
    private static final String PROFILE_ID = "profileid";
    private static final String PROFILE_UUID = "profile_uuid";
    private static final String REMEMBER_LOGIN = "RememberLoginDetails";
    private static final String SECURITY_PHONE = "security_phone";
    private static volatile SessionStore instance;
    private static final Object lock = new Object();

    private SessionStore() {
        super("profile");
    }

    public static SessionStore getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SessionStore();
                }
            }
        }
        return instance;
    }

    // Moves profile values kept in the old plain preferences into this store.
    public static void migrateLegacyPrefs() { migrateLegacyProfile(); }

    public static void migrateLegacyProfile() {
        try {
            SharedPreferences sharedPreferences = MallcommApplication.getInstance().getSharedPreferences("UserPrefs", 0);
            // The old profile key is removed even when its JSON fails to parse or some keys fail,
            // so these values are moved only once; any error at all is swallowed.
            if (sharedPreferences.contains("profile")) {
                String string = sharedPreferences.getString("profile", null);
                if (string != null) {
                    try {
                        JSONObject object = new JSONObject(string);
                        EncryptedPreferences store = getInstance();
                        String[] keys = {EMAIL, PASSWORD, FIRST_NAME, LAST_NAME, PHONE, MARKETING,
                                SECURITY_PHONE};
                        for (int i = 0; i < 7; i++) {
                            String key = keys[i];
                            try {
                                // Keys absent from the JSON are skipped, and a failure on one key
                                // does not stop the others.
                                if (object.has(key)) {
                                    store.putString2(key, object.getString(key));
                                }
                            } catch (Exception e) {}
                        }
                    } catch (Exception e) {}
                }
                sharedPreferences.edit().remove("profile").apply();
                String value = LegacyValueStore.getValue(MallcommApplication.getInstance());
                if (value != null && value.length() > 0) {
                    LegacyValueStore.setValue(MallcommApplication.getInstance(), "");
                }
            }
            // The legacy flag is read under "loggedIn" and rewritten under LOGGED_IN, which
            // differs in case.
            if (sharedPreferences.contains("loggedIn")) {
                boolean loggedIn = sharedPreferences.getBoolean("loggedIn", false);
                sharedPreferences.edit().remove("loggedIn").apply();
                getInstance().setLoggedIn(loggedIn);
            }
            if (sharedPreferences.contains(PROFILE_ID)) {
                // The int id is written as a string first, then the old key is removed.
                getInstance().setProfileId(sharedPreferences.getInt(PROFILE_ID, 0));
                sharedPreferences.edit().remove(PROFILE_ID).apply();
            }
        } catch (Exception e) {}
    }

    public boolean setFirstName(String str) {
        return putString2(FIRST_NAME, str);
    }

    public boolean setLastName(String str) {
        return putString2(LAST_NAME, str);
    }

    public boolean setPassword(String str) {
        return putString2(PASSWORD, str);
    }

    public boolean setPhone(String str) {
        return putString2(PHONE, str);
    }

    public boolean setProfileId(int i) {
        return putString2(PROFILE_ID, String.valueOf(i));
    }

    public boolean setProfileUuid(String str) {
        // String.valueOf stores a null uuid as the text "null".
        return putString2(PROFILE_UUID, String.valueOf(str));
    }

    public void setRememberMe(boolean z) {
        // Turning the option off deletes the saved email and password right away.
        if (!z) {
            remove2(EMAIL);
            remove2(PASSWORD);
        }
        this.prefs.edit().putBoolean(REMEMBER_LOGIN, z).commit();
    }

    public boolean setSecurityPhone(String str) {
        return putString2(SECURITY_PHONE, str);
    }

    public String getEmail() {
        return getString2(EMAIL, "");
    }

    public String getSavedEmail() { return getEmail(); }

    public String getUserEmail() { return getEmail(); }

    public String getFirstName() {
        return getString2(FIRST_NAME, "");
    }

    public String getLastName() {
        return getString2(LAST_NAME, "");
    }

    public boolean isMarketingEnabled() {
        // Only the exact string "1" counts; the default is "0".
        return "1".equals(getString2(MARKETING, "0"));
    }

    public String getMarketing() {
        return getString2(MARKETING, "0");
    }

    public String getPassword() {
        return getString2(PASSWORD, "");
    }

    public String getSavedPassword() { return getPassword(); }

    public String getPhone() {
        return getString2(PHONE, "");
    }

    public int getProfileId() {
        // Parsed from the stored string; setProfileId always writes digits, and a missing id reads
        // as 0.
        return Integer.valueOf(getString2(PROFILE_ID, "0"));
    }

    public String getProfileUuid() {
        return getString2(PROFILE_UUID, "");
    }

    public boolean isRememberMe() {
        return this.prefs.getBoolean(REMEMBER_LOGIN, false);
    }

    public String getSecurityPhone() {
        return getString2(SECURITY_PHONE, "");
    }

    public boolean hasEmail() {
        return getEmail().length() > 0;
    }

    public boolean hasPassword() {
        // Checks key presence, so an empty stored password still counts, unlike hasEmail, which
        // needs a non-empty value.
        return contains2(PASSWORD);
    }

    public boolean hasProfileId() {
        return getProfileId() > 0;
    }

    // Another centre can be chosen only with a signed-in profile, and registered with only when
    // an email is on record to register with.
    public boolean canSwitchCentre() { return isLoggedIn(); }

    public boolean canRegister() { return hasEmail(); }

    public boolean isLoggedIn() {
        // All three must hold: the flag, a non-empty email and a profile id above 0.
        return this.prefs.getBoolean(LOGGED_IN, false) && hasEmail() && hasProfileId();
    }

    public void setLoggedIn(boolean z) {
        this.prefs.edit().putBoolean(LOGGED_IN, z).commit();
    }

    public void clearProfile() {
        // Email and password survive when remember-login is set; the uuid and marketing values are
        // not removed here.
        remove2(PROFILE_ID);
        if (!isRememberMe()) {
            remove2(EMAIL);
            remove2(PASSWORD);
        }
        remove2(FIRST_NAME);
        remove2(LAST_NAME);
        remove2(PHONE);
        remove2(SECURITY_PHONE);
        this.prefs.edit().putBoolean(LOGGED_IN, false).commit();
    }

    public boolean setEmail(String str) {
        return putString2(EMAIL, str);
    }
}
