package com.fenvaza.mallcomm;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.LoginActivity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Jobs 3 (the legacy intro slide pager) and 8 (its log-in screen). Splash opens the pager in
 * builds without a theme (bool theme_active off), as LogoutActivity does without the intro; this
 * build has the theme, so the tests open it as ScreenSlidePagerActivity.start does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SlidePagerLoginJobsTest extends JobsTest {
  private void openSlides() throws Exception {
    app.start(new Intent(RuntimeEnvironment.getApplication(), ScreenSlidePagerActivity.class));
    app.settle(1);
  }

  @Test
  public void job3_slidesShowAndTheirLoginButtonOpensTheLoginScreen() throws Exception {
    openSlides();
    assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("Log in", "Register")));
    app.tap("slide_login");
    app.settle(1);
    assertTrue(app.top() instanceof LoginActivity);
  }

  @Test
  public void job8_legacyLoginSignsInAndOpensTheMainScreen() throws Exception {
    openSlides();
    app.tap("slide_login");
    app.settle(1);
    app.type("email", "demo@example.com");
    app.type("password", "Demo-1234");
    app.tap("login_button");
    assertTrue(app.texts().toString(), app.waitFor(MainActivity.class, 20) instanceof MainActivity);
    assertTrue(SessionStore.getInstance().isLoggedIn());
  }
}
