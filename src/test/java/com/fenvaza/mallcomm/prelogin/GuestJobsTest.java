package com.fenvaza.mallcomm.prelogin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvaza.mallcomm.AppDriver;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.JobsTest;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5: guest sign-in from the intro screen, and its log-out (job 16) on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuestJobsTest extends JobsTest {
  /** The guest button on the intro takes the centre's guest store, signs in as a guest and opens the main screen; a log-out ends the guest's session on the server. */
  @Test
  public void guestButtonSignsInAsGuest() throws Exception {
    app.launch();
    app.waitFor(IntroActivity.class, 6);
    app.tap("guestLoginButton");
    app.waitFor(MainActivity.class, 20);
    assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);
    assertTrue(AppState.isGuest());
    assertTrue(AppDriver.serverTable("profiles").contains("\"guest\":1"));

    String session = "\"profileid\":" + AppState.getInstance().profile.id + ",";
    ((MainActivity) app.top()).logout();
    app.waitUntil(() -> !AppDriver.serverTable("sessions").contains(session), 10);
    assertFalse(AppDriver.serverTable("sessions"), AppDriver.serverTable("sessions").contains(session));
  }
}
