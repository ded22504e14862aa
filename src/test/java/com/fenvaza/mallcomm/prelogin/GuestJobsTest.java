package com.fenvaza.mallcomm.prelogin;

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

/** Job 5: guest sign-in from the intro screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuestJobsTest extends JobsTest {
  /** The guest button on the intro takes the centre's guest store, signs in as a guest and opens the main screen. */
  @Test
  public void guestButtonSignsInAsGuest() throws Exception {
    app.launch();
    app.waitFor(IntroActivity.class, 6);
    app.tap("guestLoginButton");
    app.waitFor(MainActivity.class, 20);
    assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);
    assertTrue(AppState.isGuest());
    assertTrue(AppDriver.serverTable("profiles").contains("\"guest\":1"));
  }
}
