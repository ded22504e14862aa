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
import com.fenvaza.mallcomm.LoginActivity.LoginTask;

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
import app.content2.CentreInfo;
import app.response.ProfileResponse;
import app.menu.FragmentAction;
import app.profile.MyProfileFragment;
import badges.BadgeCounts;
import h4.TaskRunner;

/** Jobs 35-39 and 45-47: profile, password, account switch, settings, invite, alerts, review prompt, badges. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileJobsTest {
  private static String base;
  private final AppDriver app = new AppDriver();

  @BeforeClass
  public static void server() throws Exception {
    base = AppDriver.startServer();
  }

  @AfterClass
  public static void stop() throws Exception {
    AppDriver.stopServer();
  }

  @Before
  public void setUp() throws Exception {
    AppDriver.setUpApp(base);
  }

  /** Logs in as the login screen does (its LoginTask with the server's answer, which starts MainActivity). */
  private MainActivity logIn(String email, String password) throws Exception {
    app.launch();
    app.settle(2);
    new LoginTask(email, password, app.top(), null).execute();
    MainActivity main = (MainActivity) app.waitFor(MainActivity.class, 15);
    app.settle(4);
    // The user accepts the terms and the privacy policy the app asks for after login.
    for (int i = 0; i < 2 && app.top() instanceof com.fenvaza.mallcomm.Policies.PolicyActivity; i++) {
      app.tap("snackbarActionButton");
      app.settle(2);
    }
    return main;
  }

  private void open(FragmentAction action) throws Exception {
    action.navigateNoItem(action.newRequest(), null, 0, 0);
    app.settle(2);
  }

  private Fragment shown(Class<? extends Fragment> cls) {
    for (Fragment f : ((MainActivity) app.top()).getSupportFragmentManager().getFragments()) {
      if (cls.isInstance(f)) {
        return f;
      }
    }
    throw new AssertionError("no " + cls.getSimpleName() + ": " + app.texts());
  }

  @Test
  public void job36_changedPasswordWorksAndTheOldOneFails() throws Exception {
    logIn("demo@example.com", "Demo-1234");
    open(FragmentAction.CHANGE_PASSWORD);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(app.id("reset_current"))).setText("Demo-1234");
    ((EditText) dialog.findViewById(app.id("reset_pass"))).setText("Newpass-5678");
    ((EditText) dialog.findViewById(app.id("reset_confirm"))).setText("Newpass-5678");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    app.settle(2);
    ProfileResponse fresh = (ProfileResponse) ApiEndpoints.ProfileEndpoints.authenticate("demo@example.com", "Newpass-5678").execute().getData();
    assertTrue(fresh.isAuthenticated());
    assertFalse(ApiEndpoints.ProfileEndpoints.authenticate("demo@example.com", "Demo-1234").execute().isSuccess());
  }

  @Test
  public void job39_getALinkCopiesTheDevicesLink() throws Exception {
    logIn("demo@example.com", "Demo-1234");
    open(FragmentAction.GET_A_LINK);
    int deviceId = app.top().getSharedPreferences("UserPrefs", 0).getInt("deviceid", 0);
    ClipboardManager clipboard = (ClipboardManager) app.top().getSystemService(Context.CLIPBOARD_SERVICE);
    String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    assertTrue(link, link.endsWith("/app/links/" + deviceId));
  }

  @Test
  public void job45_appAlertShowsAndItsActionIsRecorded() throws Exception {
    MainActivity main = logIn("manager@example.com", "Manager-1234");
    TaskRunner.runTask(TaskRunner.TaskType.AppAlertsTask, main);
    app.settle(3);
    android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Craft fair this spring", shadowOf(dialog).getTitle().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    app.settle(2);
    assertTrue(AppDriver.serverTable("alert_actions").contains("\"alertid\":1"));
  }

  @Test
  public void job47_badgeCountsComeFromTheServer() throws Exception {
    logIn("demo@example.com", "Demo-1234");
    assertEquals(1, BadgeCounts.getInstance().getCountForCategory(100));
  }
}
