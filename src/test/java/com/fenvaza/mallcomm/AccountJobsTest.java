package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.LoginActivity.AboutActivity;
import com.fenvaza.mallcomm.LoginActivity.DevModeActivity;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14 and 15 (About's hidden unlock, developer mode, its reset), 16 (log out) and 17 (magic-link sign-in). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountJobsTest extends JobsTest {
  @Test
  public void tenAboutTapsEnableDeveloperModeListingApiUrls() throws Exception {
    // The check-email screen the intro's Log in opens; started directly, as a signed-in run may come first.
    app.start(new Intent(RuntimeEnvironment.getApplication(), CheckEmailActivity.class));
    app.settle(1);
    app.tap("prelogin_about");
    app.waitFor(AboutActivity.class, 5);
    assertTrue(app.texts().toString(), app.texts().contains("Biometric log-in"));
    for (int i = 0; i < 10; i++) {
      ((AboutActivity) app.top()).onClickToolBar(null);
    }
    assertTrue(DeveloperMode.getInstance().isEnabled());

    ((AboutActivity) app.top()).onClickToolBar(null);
    app.waitFor(DevModeActivity.class, 5);
    assertTrue(app.top() instanceof DevModeActivity);
    String picked = "https://alpha-api.platform-uk.example/app/v4.1";
    assertTrue(app.texts().toString(), app.texts().contains(picked));
    app.tapRow(picked);
    assertTrue(DeveloperMode.getInstance().getCurrentApi(), picked.equals(DeveloperMode.getInstance().getCurrentApi()));
    leaveDeveloperMode(); // kept per process: on, the next test's app start would wipe and exit
  }

  /** Job 15 before login: the About screen's developer bar opens the API log, and the developer screen scrolls to its last list. */
  @Test
  public void developerBarShowsLogsBeforeLoginAndItsScreenScrolls() throws Exception {
    DeveloperMode.getInstance().enable();
    app.start(new Intent(RuntimeEnvironment.getApplication(), CheckEmailActivity.class));
    app.type("emailAddress", "demo@example.com");
    app.tap("Continue");
    app.waitFor(com.fenvaza.mallcomm.prelogin.login.LoginActivity.class, 5).onBackPressed();
    app.settle(1);
    app.tap("prelogin_about");
    app.waitFor(AboutActivity.class, 5);
    app.tap("Debug target");
    assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    ShadowDialog.getLatestDialog().dismiss();

    app.tap("action_bar_toolbar");
    View food = app.waitFor(DevModeActivity.class, 5).findViewById(app.id("activity_dev_mode_food_list"));
    food.requestRectangleOnScreen(new Rect(0, 0, food.getWidth(), food.getHeight()), true);
    app.settle(1);
    assertTrue(food.getGlobalVisibleRect(new Rect()));
    leaveDeveloperMode(); // kept per process: on, the next test's app start would wipe and exit
  }

  /** Turns developer mode off, which resets the session and restarts the app (SessionCleaner). */
  private void leaveDeveloperMode() throws Exception {
    app.throughRestart(() -> {
      DeveloperMode.getInstance().disable();
      return null;
    }, 1);
  }

  /** Job 15 after log-in: ten taps on Settings' Device ID row show the developer bar; leaving developer mode restarts the app logged out, and a new log-in shows the profile. */
  @Test
  public void leavingDeveloperModeAfterLogInRestartsLoggedOut() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("More");
    app.tap("Settings");
    app.settle(1);
    for (int i = 0; i < 10; i++) {
      app.tap("Device ID");
    }
    assertTrue(app.throughRestart(() -> {
      app.tap("Leave developer mode");
      return null;
    }, 3));
    assertTrue(app.top().getClass().getName(), app.top() instanceof IntroActivity);
    assertFalse(SessionStore.getInstance().isLoggedIn());

    // Off, developer mode points the app at the default server (port 8443); this class's server may be on another port.
    AppDriver.pointAt(base);
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("More");
    app.settle(2);
    assertTrue(app.texts().toString(), app.texts().contains("Demo User"));
    app.tap("Log out"); // scrolled to, when below the fold
  }

  @Test
  public void logoutClearsSessionAndReturnsToIntro() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    assertTrue(SessionStore.getInstance().isLoggedIn());

    ((MainActivity) app.top()).logout();
    app.waitFor(IntroActivity.class, 8);

    assertTrue(app.top() instanceof IntroActivity);
    assertFalse(SessionStore.getInstance().isLoggedIn());
  }

  /** Opens the link as a browser hands it to the app: the app's activity that takes it. */
  private void openLink(String url) throws Exception {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
    link.addCategory(Intent.CATEGORY_BROWSABLE);
    link.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
    app.start(link);
  }

  @Test
  public void magicLinkWithHeldTokenSignsIn() throws Exception {
    openLink("https://localhost/app/magic_links/demo@example.com-a1b2c3d4e5");
    app.waitFor(MainActivity.class, 15);

    assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);
    assertTrue(SessionStore.getInstance().isLoggedIn());
  }

  /** Job 17, a link to an account of the signed-in user that the app's list lacks: the profile is fetched again and the link's account opens. */
  @Test
  public void magicLinkToAnAccountNotYetListedSignsInToIt() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    java.util.Map<String, Object> added = new java.util.HashMap<>(java.util.Map.of("localid", 13, "roleid", 1, "email_verified", 1,
        "approved", 1, "approved2", 1, "blocked", 0, "setuptime", 1736676000, "info", new java.util.HashMap<>()));
    AppDriver.serverTable("profiles", rows -> {
      ((List<Object>) rows.get(0).get("accounts")).add(0, added);
      ((List<Object>) rows.get(0).get("magic_tokens")).add("0a1b2c3d4e");
    });
    try {
      openLink("https://localhost/app/magic_links/demo@example.com-0a1b2c3d4e");
      app.waitFor(MainActivity.class, 15);
      assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);
      assertEquals(13, AppState.getInstance().currentAccount.localId);
    } finally {
      AppDriver.serverTable("profiles", rows -> ((List<Object>) rows.get(0).get("accounts")).remove(added));
    }
  }

  /** Job 17, a US link for the account signed in: the old session ends (its log-out call) and the link's new one stays. */
  @Test
  public void usMagicLinkForTheSignedInAccountKeepsTheNewSession() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    DeveloperMode.getInstance().enable(); // keeps the app on this test's server when the region changes
    openLink("https://localhost/app/magic_links/demo@example.com-f6e5d4c3b2-US");
    app.settle(6);
    boolean signedIn = app.top() instanceof MainActivity && SessionStore.getInstance().isLoggedIn();
    String sessions = AppDriver.serverTable("sessions");
    com.fenvaza.mallcomm.Helpers.BiometricAuth.getInstance().setCurrentCountry(com.fenvaza.mallcomm.Helpers.BiometricAuth.Region.UK); // kept per process too
    leaveDeveloperMode(); // kept per process: on, the next test's app start would wipe and exit
    assertTrue(app.texts().toString(), signedIn);
    assertTrue(sessions, sessions.contains("\"profileid\":1,"));
  }
}
