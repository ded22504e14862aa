/*
 * Walks the intro slide pager and the log-in screen its button opens. The sign-on test types
 * addresses into the email field and waits for the form to swap between the password log-in button
 * and the sign-on button. It checks the URL handed to the browser, replays a return to the screen,
 * and then completes a password log-in that must reach MainActivity with a stored session.
 */
package com.fenvaza.mallcomm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.LoginActivity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 3 (the legacy intro slide pager) and 8 (its log-in screen and sign-on). Splash opens the pager in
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
  public void job8_legacyLoginOffersSignOnOrSignsInAndOpensTheMainScreen() throws Exception {
    openSlides();
    app.tap("slide_login");
    app.settle(1);
    // Both buttons are fetched once and reused by the wait lambdas below, which poll their
    // visibility while the form reacts to the typed email.
    View login = app.top().findViewById(app.id("login_button"));
    View signOn = app.top().findViewById(app.id("sso_button"));
    app.settle(2);
    app.type("email", "sso@example.com");
    app.waitUntil(() -> signOn.isShown() && !login.isShown(), 20);
    assertTrue(signOn.isShown() && !login.isShown());
    app.tap("sso_button");
    app.settle(1);
    String page = BiometricAuth.getInstance().getEnvironment().getSsoUrl() + "/?data=";
    // The intent handed out must open the environment's SSO URL followed by /?data= and its
    // payload.
    assertTrue(String.valueOf(app.handedOut), app.handedOut.getDataString().startsWith(page));
    // Back from the browser, the screen resumes and its form returns.
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(app.top());
    // Calling performResume with false and the reason back replays only the resume step, running
    // the screen's resume logic without restarting the activity.
    ReflectionHelpers.callInstanceMethod(Activity.class, app.top(), "performResume", from(boolean.class, false), from(String.class, "back"));
    app.settle(3);
    app.type("email", "demo@example.com");
    // Typing an ordinary address must swap the form back, so the wait now expects the log-in
    // button shown and the sign-on button hidden.
    app.waitUntil(() -> login.isShown() && !signOn.isShown(), 20);
    assertTrue(login.isShown() && !signOn.isShown());
    app.type("password", "Demo-1234");
    app.tap("login_button");
    assertTrue(app.texts().toString(), app.waitFor(MainActivity.class, 20) instanceof MainActivity);
    assertTrue(SessionStore.getInstance().isLoggedIn());
  }
}
