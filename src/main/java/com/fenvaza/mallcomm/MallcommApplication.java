/*
 * Holds the single Application object and gives the rest of the app static access to resources,
 * network state, crash reporting and restarts through it. The constructor stores the instance
 * before any other code can ask for it, so every static helper here depends on the process having
 * created this object first. On startup onCreate runs the library setup, then the release and
 * language checks, which may wipe local data and restart the process, then the session setup, and
 * it registers itself for activity callbacks last. From then on those callbacks keep track of the
 * foreground activity, which getCurrentActivity and isAppInBackground read.
 */
package com.fenvaza.mallcomm;

import app.config.RemoteConfig;

import app.fragments.SettingsFragment;

import session.SessionCallback;
import session.UserSessionManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.Helpers.WebViewHelper;
import com.fenvaza.mallcomm.prelogin.splash.SplashActivity;

import androidx.startup.AppInitializer;
import androidx.work.WorkManagerInitializer;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import androidx.multidex.MultiDex;

import access.AccessRestrictions;

public class MallcommApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in the constructor and never cleared, so it is non-null once the framework has built the
     * Application.
     */
    private static MallcommApplication instance;

    /**
     * Written only by the lifecycle callbacks; null when no activity of this app is resumed.
     */
    private Activity currentActivity = null;
    private Activity previousActivity = null;
    /**
     * Wall-clock millis of the last change to currentActivity, used by isAppInBackground's
     * one-second window.
     */
    private long lastActivityChangeTime = 0;

    public MallcommApplication() {
        instance = this;
    }

    public static boolean getBooleanRes(int id) { return getInstance().getResources().getBoolean(id); }

    public static CharSequence replaceAppName(CharSequence text) {
        CharSequence result = text;
        // result.toString() is a String, so this call resolves to the String overload below, not
        // back to this method; text without the placeholder is returned as the same object.
        if (result != null && result.toString().contains("{{app_name}}"))
            result = replaceAppName(result.toString());
        return result;
    }

    public static int getColorRes(int id) {
        return ContextCompat.getColor(getInstance(), id);
    }

    /**
     * getDimensionPixelOffset truncates the pixel size to an int, so 10.7px gives 10.
     */
    public static int getDimensionRes(int id) { return getInstance().getResources().getDimensionPixelOffset(id); }

    public static Drawable getDrawableRes(int id) {
        return getInstance().getResources().getDrawable(id);
    }

    public static int getIntegerRes(int id) {
        return getInstance().getResources().getInteger(id);
    }

    public static String getStringRes(int id) { return getInstance().getString(id); }

    public static String getStringWithAppName(int id) {
        // Swaps every {{app_name}} placeholder in the string resource for the app_name string
        // resource.
        return getStringRes(id).replace("{{app_name}}", getStringRes(R.string.app_name));
    }

    public static String replaceAppName(String text) {
        return text.replace("{{app_name}}", getStringRes(R.string.app_name));
    }

    public static MallcommApplication getInstance() { return instance; }
    public static Context getAppContext() { return getInstance(); }
    public static Context getContext() { return getInstance(); }
    public static String getStringResource(int id) { return getStringRes(id); }
    public static String getStringById(int id) { return getStringRes(id); }
    public static String getResString(int id) { return getStringRes(id); }
    public static boolean getBoolean(int id) { return getBooleanRes(id); }
    public static boolean getBool(int id) { return getBooleanRes(id); }
    public static boolean getBooleanResource(int id) { return getBooleanRes(id); }
    public static boolean isFeatureEnabled(int id) { return getBooleanRes(id); }
    public static boolean hasFeature(int id) { return getBooleanRes(id); }
    public static int getColorResource(int id) { return getColorRes(id); }
    public static int getAppColor(int id) { return getColorRes(id); }
    public static int getInteger(int id) { return getIntegerRes(id); }
    public static int getIntValue(int id) { return getIntegerRes(id); }
    public static int getDimensionSize(int id) { return getDimensionRes(id); }
    public static String getAppString(int id) { return getStringRes(id); }
    public static String lookupString(int id) { return getStringRes(id); }
    public static String lookupText(int id) { return getStringRes(id); }
    public static String getResourceString(int id) { return getStringRes(id); }
    public static String getResText(int id) { return getStringRes(id); }
    public static String getStringValue(int id) { return getStringRes(id); }
    public static String getLocalizedString(int id) { return getStringRes(id); }
    public static String getAppText(int id) { return getStringRes(id); }
    public static int getDimension(int id) { return getDimensionRes(id); }
    public static int getAppColour(int id) { return getColorRes(id); }
    public static int getResColor(int id) { return getColorRes(id); }
    public static int getColourRes(int id) { return getColorRes(id); }
    public static int lookupColor(int id) { return getColorRes(id); }
    public static boolean getBoolResource(int id) { return getBooleanRes(id); }
    public static boolean isIntroEnabled(int id) { return getBooleanRes(id); }
    public static Drawable getAppDrawable(int id) { return getDrawableRes(id); }
    public static int getResInteger(int id) { return getIntegerRes(id); }
    public static int getIntResource(int id) { return getIntegerRes(id); }
    public static boolean isOnline() { return isNetworkAvailable(); }
    public static void logException(Throwable e) { reportException(e); }
    public static void logError(Throwable e) { reportException(e); }
    public static void reportError(Throwable e) { reportException(e); }
    public static void log(String tag, String log) { Logger.log(tag, log); }
    /** The session checks of the screens: true once a user is signed in. */
    public static boolean isReady() { return isLoggedIn(); }
    public static boolean isInitialized() { return isReady(); }
    public static boolean isCentreLogoEnabled() { return isReady(); }
    public static boolean isBranded() { return isReady(); }
    public static boolean isOnboarded() { return isReady(); }

    public static boolean isLoggedIn() {
        return SessionStore.getInstance().isLoggedIn();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getInstance().getSystemService(CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static void logWarning(String tag, String log) {
        Logger.log(tag, log);
        // Also sent to Crashlytics as a breadcrumb in the form "W/tag: message", which is attached
        // to the next recorded report.
        FirebaseCrashlytics.getInstance().log("W/" + tag + ": " + log);
    }

    /**
     * Opens the system details screen for this package; NEW_TASK is needed because the start uses
     * the application context rather than an activity, and the NO_HISTORY and EXCLUDE_FROM_RECENTS
     * flags keep that screen out of the back stack and the recents list.
     */
    public static void openAppSettings() {
        try {
            Context context = MallcommApplication.getInstance();
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            reportException(e);
        }
    }

    public static void reportException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
    }

    public static void reportIssue(String tag, String log) {
        logWarning(tag, log);
        // The synthetic exception makes Crashlytics file a non-fatal report that carries the
        // breadcrumb just logged.
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("ReportIssue"));
    }

    public static Activity getCurrentActivity() {
        return MallcommApplication.getInstance().currentActivity;
    }

    public static void restartApp() {
        Context ctx = getInstance();
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // Falls back to the splash screen when the package manager returns no launch intent.
        if (intent == null)
            intent = new Intent(ctx, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK discards the existing task, so the relaunched entry activity
        // becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ctx.startActivity(intent);
    }

    public static void restartAppAndExit() {
        restartApp();
        // Killing the process after the restart is scheduled makes the new launch start with fresh
        // static state, including a new instance.
        Runtime.getRuntime().exit(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate; any failure is reported and startup carries on rather than
        // crashing.
        try { MultiDex.install(this); } catch (Exception e) { reportException(e); }
    }

    /**
     * Compares the current language resource with the code stored in UserPrefs. On first run it
     * only stores the code. When the code differs it clears the database and cache, stores the new
     * code, and restarts only when restartApp is true. onCreate passes false and
     * onConfigurationChanged passes true.
     */
    public void checkLanguageChange(boolean restartApp) {
        try {
            String currentLanguageCode = getStringRes(R.string.api_languagecode);
            SharedPreferences userPrefs = getSharedPreferences("UserPrefs", MODE_PRIVATE);
            String val = userPrefs.getString("api_language_code", null);
            if (val == null) {
                userPrefs.edit().putString("api_language_code", currentLanguageCode).apply();
            } else if (!val.equals(currentLanguageCode)) {
                SettingsFragment.clearDatabase();
                SettingsFragment.clearCache();
                userPrefs.edit().putString("api_language_code", currentLanguageCode).apply();
                if (restartApp)
                    restartAppAndExit();
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    /**
     * The stored release name is updated whenever it differs from the literal below. The wipe runs
     * only when developer mode is on and no release was stored before, meaning the prefs are
     * empty. In that case it turns off developer mode, clears the database, cache and user
     * session, and then restarts the process, so nothing after this call in onCreate runs.
     */
    public void checkReleaseUpdate() {
        try {
            SharedPreferences userPrefs = getSharedPreferences("UserPrefs", MODE_PRIVATE);
            String release = userPrefs.getString("release_name", "");
            if (!"4.1.40a".equals(release)) {
                userPrefs.edit().putString("release_name", "4.1.40a").apply();
                if (DeveloperMode.getInstance().isEnabled() && release.length() == 0) {
                    DeveloperMode.getInstance().disable();
                    SettingsFragment.clearDatabase();
                    SettingsFragment.clearCache();
                    LogoutActivity.clearUserSession();
                    restartAppAndExit();
                }
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // The new activity resumes before the old one stops, so this takes over from the old
        // activity even if its onActivityStopped has not run yet.
        if (currentActivity != activity) {
            previousActivity = currentActivity;
            currentActivity = activity;
            lastActivityChangeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the tracked activity clears the field; when A opens B, B has already become
        // current, so A's later stop is ignored.
        if (currentActivity == activity) {
            previousActivity = currentActivity;
            currentActivity = null;
            lastActivityChangeTime = System.currentTimeMillis();
        }
    }

    /**
     * True when nothing is resumed. It is also true during the first second after the very first
     * resume, because only that resume leaves previousActivity null; a stop always sets
     * previousActivity to a non-null value. Example: the first activity resumes at t=0, so a call
     * at t=400 returns true and a call at t=1200 returns false.
     */
    public boolean isAppInBackground() {
        if (currentActivity == null)
            return true;
        return previousActivity == null && System.currentTimeMillis() - lastActivityChangeTime < 1000;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkLanguageChange(true);
    }

    @Override
    public void onCreate() {
        Logger.log("MallcommApplication", "onCreate()");

        super.onCreate();

        try {
            // The result is discarded; a missing TLSv1.2 provider is only printed and does not
            // stop startup.
            SSLContext.getInstance("TLSv1.2");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer.class);
        RemoteConfig.getInstance().initialize();

        SessionStore.migrateLegacyPrefs();
        MyFirebaseMessagingService.registerToken();

        // Runs before the language check so that a developer-mode wipe and restart happens before
        // any language bookkeeping.
        checkReleaseUpdate();
        checkLanguageChange(false);

        PicassoHelper.init(this);
        AccessRestrictions.getInstance().load();

        UserSessionManager.getInstance().initialize(this, new SessionCallback() {}, DeviceHelper.createPlaceholderCallback());
        WebViewHelper.clearSessionCookies();

        // Registered last, so activity tracking begins only after all setup above has finished.
        registerActivityLifecycleCallbacks(this);
    }
}
