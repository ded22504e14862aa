/*
 * Runs the profile-area user jobs against a local server that is restarted before each test, so
 * data one test changes, such as a password, starts fresh for the next. Each test logs in through
 * AppDriver and taps through the More or Menu screens. It then checks both what is shown and what
 * the server recorded, through serverTable or direct API calls. The helpers search the fragment
 * and view trees depth-first for the first visible match, and the After hook logs out so session
 * singletons don't carry into the next test.
 */
package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fenvaza.mallcomm.Helpers.AppState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.api.ApiEndpoints;
import app.content.CentreInfo;
import app.response.ProfileResponse;
import app.profile.MyProfileFragment;
import badges.BadgeCounts;
import tasks.TaskRunner;

/** Jobs 35-39 and 45-47: profile, password, account switch, settings, invite, alerts, review prompt, badges. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileJobsTest {
  /**
   * Address of the current server. It is reassigned on each restart, and the delete-account test
   * compares a loaded URL against it.
   */
  private static String base;
  private final AppDriver app = new AppDriver();

  /**
   * Starts a server for the class; setUp replaces it before every test, and stop closes the last
   * one.
   */
  @BeforeClass
  public static void server() throws Exception {
    base = AppDriver.startServer();
  }

  @AfterClass
  public static void stop() throws Exception {
    AppDriver.stopServer();
  }

  /** Each test starts from the server's own data (job 36 changes a password). */
  @Before
  public void setUp() throws Exception {
    // Stopping first discards the previous test's changes; the app is then pointed at the new
    // address.
    AppDriver.stopServer();
    base = AppDriver.startServer();
    AppDriver.setUpApp(base);
  }

  /** The user logs out: the app clears its session state (LogoutActivity), which outlives a test. */
  @After
  public void logOut() throws Exception {
    if (app.top() instanceof MainActivity) {
      ((MainActivity) app.top()).logout();
      app.settle(1);
    }
  }

  /**
   * Fails with the screen's texts in the message, so a wrong screen shows what was there instead.
   */
  private Fragment shown(Class<? extends Fragment> cls) {
    Fragment f = find(((MainActivity) app.top()).getSupportFragmentManager(), cls);
    if (f == null) {
      throw new AssertionError("no " + cls.getSimpleName() + ": " + app.texts());
    }
    return f;
  }

  private static Fragment find(androidx.fragment.app.FragmentManager fm, Class<? extends Fragment> cls) {
    for (Fragment f : fm.getFragments()) {
      // A match must be visible; otherwise the search descends into that fragment's children
      // before moving on to its siblings.
      Fragment found = cls.isInstance(f) && f.isVisible() ? f : find(f.getChildFragmentManager(), cls);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Scrolls the shown list down until a row shows that text, as the user's swipe does. */
  private void scrollTo(String text) throws Exception {
    // Expects a shown RecyclerView. Scrolls one position at a time, settling 0.2 s so rows bind,
    // and stops once the text appears or the adapter's positions run out.
    androidx.recyclerview.widget.RecyclerView list = shownList(app.top().getWindow().getDecorView());
    for (int i = 0; i < list.getAdapter().getItemCount() && !app.texts().contains(text); i++) {
      list.scrollToPosition(i);
      app.settle(0.2);
    }
  }

  private static android.webkit.WebView shownWeb(android.view.View v) {
    // isShown needs the view and every ancestor visible; the search is depth-first and the first
    // match wins.
    if (v instanceof android.webkit.WebView && v.isShown()) {
      return (android.webkit.WebView) v;
    }
    for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
      android.webkit.WebView found = shownWeb(((android.view.ViewGroup) v).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static androidx.recyclerview.widget.RecyclerView shownList(android.view.View v) {
    // Same depth-first, first-shown-match search as shownWeb, for lists.
    if (v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown()) {
      return (androidx.recyclerview.widget.RecyclerView) v;
    }
    for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
      androidx.recyclerview.widget.RecyclerView found = shownList(((android.view.ViewGroup) v).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void job35_myProfileShowsTheUserSavesAnEditAndLinksAccountDeletion() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("More");
    app.settle(2);
    app.tap("My profile");
    app.settle(3);
    // Throws unless MyProfileFragment is visible.
    shown(MyProfileFragment.class);
    assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("Demo", "User", "demo@example.com", "Delete my account")));
    // This account shows no notice about details that only the centre can change.
    assertFalse(app.texts().contains("Some details can only be changed by your centre"));
    app.type("profileFirstName", "Dana");
    // The done menu item saves. The server row must then hold the new first name next to the
    // unchanged last name and phone.
    shadowOf(app.top()).clickMenuItem(R.id.menu_done);
    app.settle(3);
    String profiles = AppDriver.serverTable("profiles");
    assertTrue(profiles, profiles.contains("\"firstname\":\"Dana\",\"lastname\":\"User\",\"phone\":\"+44 70 0000 0001\""));

    // The delete-account button opens the region's deletion page in a web view.
    app.tap("My profile");
    app.settle(2);
    app.tap("Delete my account");
    app.settle(3);
    android.webkit.WebView page = shownWeb(app.top().getWindow().getDecorView());
    // The page must be the server's delete-my-profile path, so the check depends on base holding
    // the current address.
    assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(base + "/delete-my-profile"));
  }

  @Test
  public void job37_portfolioPushSwitchesToTheStoresAccountAndRestarts() throws Exception {
    MainActivity main = app.logIn("manager@example.com", "Manager-1234");
    android.content.SharedPreferences prefs = main.getSharedPreferences("UserPrefs", 0);
    // The manager account logs in under localid 11; the push below switches it to 10.
    assertEquals(11, prefs.getInt("localid", 0));
    // Delivers a portfolio_notification push straight to the messaging service. push_data names
    // localid 10, and push_notification_id 21 is the notification id read below.
    org.robolectric.Robolectric.setupService(com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService.class).onMessageReceived(
        new com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm").addData("appid", "2").addData("push_notification_id", "21")
            .addData("title", "Riverside news").addData("message", "For shoppers").addData("action", "portfolio_notification")
            .addData("category_id", "100").addData("push_data", "{\"localid\":10}").build());
    android.app.NotificationManager nm = (android.app.NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    // Opens the notification's content intent as a new intent, and the switch confirmation dialog
    // it brings up is clicked below.
    app.newIntent(shadowOf(shadowOf(nm).getNotification(21).contentIntent).getSavedIntent());
    app.settle(3);
    // A one-element array lets the anonymous SecurityManager record the exit status; -1 means no
    // exit seen yet.
    int[] exit = {-1};
    SecurityManager previous = System.getSecurityManager();
    // The switch ends the process (MallcommApplication.restartAppAndExit); the test stops it there.
    System.setSecurityManager(new SecurityManager() {
      // Allows every permission check so that only exit is intercepted.
      @Override public void checkPermission(java.security.Permission perm) {}
      @Override public void checkExit(int status) {
        exit[0] = status;
        // Throwing stops System.exit, so the JVM running the tests survives.
        throw new SecurityException("exit");
      }
    });
    try {
      ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
      // Up to 20 half-second settles, ending early once an exit status is recorded.
      for (int i = 0; i < 20 && exit[0] < 0; i++) {
        try {
          app.settle(0.5);
        } catch (RuntimeException ignored) {
          // the stopped exit, thrown out of the main looper
        }
      }
    } finally {
      // Restored even on failure, so later tests run without the exit trap.
      System.setSecurityManager(previous);
    }
    // Status 0, and the prefs now name localid 10 with roleid 1.
    assertEquals(0, exit[0]);
    assertEquals(10, prefs.getInt("localid", 0));
    assertEquals(1, prefs.getInt("roleid", 0));
    // The restarted main screen runs the saved message (DelayedAction): its category, News.
    app.top().finish();
    // Eight seconds give the restarted main screen time to open the saved message's category.
    app.settle(8);
    assertTrue(app.texts().toString(), app.texts().contains("Everything about your centre in one place"));
  }

  @Test
  public void job37_moreHeaderListsTheAccountsAndSwitchesToOne() throws Exception {
    app.logIn("manager@example.com", "Manager-1234");
    app.tap("More");
    app.settle(2);
    // The More header's title opens the list of the user's accounts.
    app.tap("header_title");
    app.settle(1);
    // The row text joins account name, centre and role with a bullet; the header afterwards shows
    // the same words without it.
    app.tap("Riverside Shoppers Riverside Centre \u2022 Shopper");
    // Switching restarts the app, which settleThroughRestart reports as true.
    assertTrue(app.settleThroughRestart(3));
    app.waitFor(MainActivity.class, 20);
    app.settle(4);
    app.tap("More");
    app.settle(2);
    assertTrue(app.texts().toString(), app.texts().contains("Riverside Shoppers Riverside Centre Shopper"));
  }

  @Test
  public void job38_settingsSavesTheNotificationsChoiceAndClearsTheCache() throws Exception {
    app.logIn("manager@example.com", "Manager-1234");
    app.tap("More");
    app.settle(2);
    // Settings sits lower in the More list, so it is scrolled into view before the tap.
    scrollTo("Settings");
    app.tap("Settings");
    app.settle(3);
    shown(app.fragments.SettingsFragment.class);
    File cached = new File(app.top().getCacheDir(), "old.tmp");
    // A fresh file in the cache directory shows that clearing removes its contents.
    assertTrue(cached.createNewFile());
    app.tap("clear_cache_button");
    // Checked without settling, so the deletion has already happened by the time the tap returns.
    assertFalse(cached.exists());
    app.tap("notifications_row");
    app.settle(2);
    // Reads the setting back from the server: the saved JsonSettings must contain a
    // portfolio_notifications path.
    assertTrue(((app.menu.JsonSettings) ApiEndpoints.AppProfileConfigEndpoints.get("portfolio_notifications").execute().getData()).hasPath("portfolio_notifications"));
  }

  @Test
  public void job36_changedPasswordWorksAndTheOldOneFails() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("More");
    app.settle(2);
    app.tap("Change password");
    app.settle(2);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    EditText current = dialog.findViewById(app.id("reset_current"));
    current.setText("Wrong-1234");
    ((EditText) dialog.findViewById(app.id("reset_pass"))).setText("Newpass-5678");
    ((EditText) dialog.findViewById(app.id("reset_confirm"))).setText("Newpass-5678");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // A wrong current password puts this error on that field, and the same dialog then accepts the
    // retry.
    assertEquals("Your current password is not correct", String.valueOf(current.getError()));
    current.setText("Demo-1234");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    app.settle(2);
    // Authenticates through the API directly: the new password logs in, and the old one no longer
    // succeeds.
    ProfileResponse fresh = (ProfileResponse) ApiEndpoints.ProfileEndpoints.authenticate("demo@example.com", "Newpass-5678").execute().getData();
    assertTrue(fresh.isAuthenticated());
    assertFalse(ApiEndpoints.ProfileEndpoints.authenticate("demo@example.com", "Demo-1234").execute().isSuccess());
  }

  @Test
  public void job39_getALinkCopiesTheDevicesLink() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("Menu");
    app.settle(2);
    app.tap("Get a link");
    app.settle(2);
    // deviceid from UserPrefs, 0 if absent; the copied link must end with /app/links/ followed by
    // that id.
    int deviceId = app.top().getSharedPreferences("UserPrefs", 0).getInt("deviceid", 0);
    ClipboardManager clipboard = (ClipboardManager) app.top().getSystemService(Context.CLIPBOARD_SERVICE);
    String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    assertTrue(link, link.endsWith("/app/links/" + deviceId));
  }

  @Test
  public void job45_appAlertShowsAndItsActionIsRecorded() throws Exception {
    MainActivity main = app.logIn("manager@example.com", "Manager-1234");
    // Starts the alerts task by hand on the logged-in main screen.
    TaskRunner.runTask(TaskRunner.TaskType.AppAlertsTask, main);
    app.settle(3);
    android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Craft fair this spring", shadowOf(dialog).getTitle().toString());
    // The positive button's action must be recorded on the server under alert id 1.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    app.settle(2);
    assertTrue(AppDriver.serverTable("alert_actions").contains("\"alertid\":1"));
  }

  @Test
  public void job47_badgeCountsComeFromTheServer() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    // Category 100 starts with a badge count of 2 from the server.
    assertEquals(2, BadgeCounts.getInstance().getCountForCategory(100));
    // Opening the category clears its badge, and the server's next counts agree.
    app.tap("News");
    app.settle(3);
    // Refetches, so the 0 below reflects the server's counts as well as the local clear.
    BadgeCounts.fetchBadges();
    app.settle(2);
    assertEquals(0, BadgeCounts.getInstance().getCountForCategory(100));
  }
}
