/*
 * Logs the user out by clearing stored session data and then restarting the app's entry flow in a
 * fresh task. Callers use start or launch, optionally passing clearLoginDetails. onCreate clears
 * the session and turns off remember-me when that extra is true. It then opens either
 * IntroActivity or ScreenSlidePagerActivity and finishes itself. clearUserSession is static and
 * can also be called without starting this activity.
 */
package com.fenvaza.mallcomm;

import session.UserSessionManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.Policies.Policy;
import com.fenvaza.mallcomm.api.managers.BaseManager;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;
import com.fenvaza.mallcomm.share.ShareShortcuts;
import app.res.AnalyticsTracker;
import badges.BadgeCounts;

public class LogoutActivity extends AppCompatActivity {

    /**
     * Both start overloads only delegate to launch or launchClearingDetails.
     */
    public static void start(Context context) { launch(context); }
    public static void start(Context context, boolean clearLoginDetails) { launchClearingDetails(context, clearLoginDetails); }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        // These flags make the activity the root of a new task and clear the existing one, so back
        // navigation cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchClearingDetails(Context context, boolean clearLoginDetails) {
        Intent intent = new Intent(context, LogoutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read in onCreate; when the extra is absent it defaults to false and remember-me is left
        // unchanged.
        intent.putExtra("clearLoginDetails", clearLoginDetails);
        context.startActivity(intent);
    }

    public static void clearUserSession() {
        SharedPreferences settings = MallcommApplication.getContext().getSharedPreferences("UserPrefs", 0);
        // The logged-in check and status report run before any stored id or session state is
        // removed below.
        if (MallcommApplication.isLoggedIn()) {
            AnalyticsTracker.sendDeviceStatus4();
        }
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("userid");
        editor.remove("centreid");
        editor.remove("localid");
        editor.remove("profileid");
        editor.remove("roleid");
        editor.remove("deviceid");
        // commit writes synchronously, so the removed ids are persisted before the in-memory
        // managers are reset.
        editor.commit();
        UserSessionManager.getInstance().clearSession();
        BaseManager.resetAll();
        Policy.clearAll();
        AppState.clear();
        BadgeCounts.getInstance().clear();
        ShareShortcuts.clearShortcuts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call sits outside the try, so an exception from it is not caught by the handler
        // below.
        LoginHelper.reset();
        try {
            clearUserSession();

            Intent thisIntent = getIntent();
            if (thisIntent != null) {
                Bundle bundle = thisIntent.getExtras();
                if (bundle != null) {
                    // Remember-me is switched off only when the caller passed true; the session
                    // itself is cleared either way.
                    if (bundle.getBoolean("clearLoginDetails", false)) {
                        SessionStore.getInstance().setRememberMe(false);
                    }
                }
            }

            // The app's enableIntro setting picks the next screen; both branches clear the task
            // and finish this activity.
            if (MallcommApplication.isIntroEnabled(R.bool.enableIntro)) {
                Intent loginIntent = new Intent(this, IntroActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
                finish();
            } else {

                Intent slideIntent = new Intent(this, ScreenSlidePagerActivity.class);
                slideIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(slideIntent);
                finish();
            }
        } catch (Exception e) {
            // Any exception from clearing or navigating is printed and not rethrown.
            e.printStackTrace();
        }
    }
}
