package com.fenvaza.mallcomm.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.InputType;
import android.widget.TextView;

import com.fenvaza.mallcomm.AppDriver;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.JobsTest;
import com.fenvaza.mallcomm.LoginActivity.LoginTask;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;
import com.fenvaza.mallcomm.prelogin.login.CheckEmailActivity;
import com.fenvaza.mallcomm.prelogin.login.LoginActivity;
import com.fenvaza.mallcomm.prelogin.password.PasswordResetActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationChannelTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import tasks.LazyTask;

/** Jobs 2, 4, 6, 7 and 9: from the splash through the intro, the e-mail check and log in to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class StartLoginJobsTest extends JobsTest {
  @Before
  public void setUp() throws Exception {
    // The app's singletons outlive one test's application, and a former test's background work
    // may still be storing its session: let it end, then start logged out.
    ThreadPoolExecutor lazy = (ThreadPoolExecutor) field(LazyTask.class, "executor");
    ThreadPoolExecutor async = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    for (int quiet = 0, i = 0; quiet < 10 && i < 150; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
      boolean idle = lazy.getActiveCount() == 0 && async.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
      quiet = idle ? quiet + 1 : 0;
    }
    AppState.logout();
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // activities a former test's work asked for are not this test's
    }
  }

  private static Object field(Class<?> cls, String name) throws Exception {
    Field field = cls.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(null);
  }

  /** From the start: the splash, the intro, Log in, the e-mail check, then the login screen. */
  private void reachLogin(String email) throws Exception {
    app.launch();
    app.waitFor(IntroActivity.class, 6);
    app.tap("Log in");
    app.settle(1);
    app.type("emailAddress", email);
    app.tap("Continue");
    app.waitFor(LoginActivity.class, 8);
  }

  private void assertShown(List<String> shown, String... texts) {
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
  }

  /** Jobs 2 and 4: logged out, the splash moves on by itself to the intro screen with its Log in button and the server's policy links. */
  @Test
  public void splashRoutesToIntroWhenLoggedOut() throws Exception {
    app.launch();
    app.waitFor(IntroActivity.class, 6);
    assertTrue(app.top() instanceof IntroActivity);
    assertShown(app.texts(), "Log in", "Privacy policy", "Terms and conditions");
    app.tap("Terms and conditions");
    app.waitFor(com.fenvaza.mallcomm.Policies.PolicyActivity.class, 6);
    app.settle(1);
    String shown = shadowOf((android.webkit.WebView) app.top().findViewById(app.id("webview"))).getLastLoadDataWithBaseURL().data;
    assertTrue(shown, shown.contains("Be kind, keep it legal"));
  }

  /** LoginTask logs in against the server and the app keeps the profile the server holds. */
  @Test
  public void loginStoresServersProfile() throws Exception {
    app.start(new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class));
    new LoginTask("demo@example.com", "Demo-1234", app.top(), null).execute();
    app.waitFor(MainActivity.class, 15);
    SessionStore session = SessionStore.getInstance();
    assertTrue(session.isLoggedIn());
    assertEquals(1, session.getProfileId());
    assertEquals("Demo", session.getFirstName());
    assertEquals("User", session.getLastName());
    assertEquals(10, AppState.getInstance().currentAccount.localId);
  }

  /** Job 7: e-mail and password typed on the login screen reach the main screen with the server's tabs. */
  @Test
  public void loginReachesMainWithTabs() throws Exception {
    reachLogin("demo@example.com");
    app.type("password", "Demo-1234");
    app.tap("prelogin_primary");
    app.waitFor(MainActivity.class, 20);
    app.settle(2);
    assertTrue(app.top() instanceof MainActivity);
    assertShown(app.texts(), "Home", "Notifications", "Search", "More");
  }

  /** Job 7: a wrong password is refused; the login screen stays and shows the server's message. */
  @Test
  public void wrongPasswordIsRefused() throws Exception {
    reachLogin("demo@example.com");
    app.type("password", "Wrong-1234");
    app.tap("prelogin_primary");
    app.settle(3);
    assertTrue(app.top() instanceof LoginActivity);
    assertEquals("The email or password you entered is incorrect.", ShadowToast.getTextOfLatestToast());
    assertTrue(!SessionStore.getInstance().isLoggedIn());
  }

  /** Job 6: a known e-mail goes on to the login screen, a new one to the registration wizard (the one centre is taken). */
  @Test
  public void checkEmailRoutesKnownToLoginAndNewToRegistration() throws Exception {
    reachLogin("demo@example.com");
    assertTrue(app.top() instanceof LoginActivity);
    app.start(new Intent(RuntimeEnvironment.getApplication(), CheckEmailActivity.class));
    // The e-mail field is a text field, so a keyboard comes up for it.
    int inputType = ((TextView) app.top().findViewById(app.id("emailAddress"))).getInputType();
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
    app.type("emailAddress", "someone.new@example.com");
    app.tap("Continue");
    app.waitFor(RegistrationChannelTypeActivity.class, 8);
    assertTrue(app.top().getClass().getName(), app.top() instanceof RegistrationChannelTypeActivity);
  }

  /** Job 9: "forgotten password" on the login screen sends a reset for the e-mail the server holds. */
  @Test
  public void resetPasswordSendsRequest() throws Exception {
    reachLogin("demo@example.com");
    app.tap("forgotPassword");
    app.waitFor(PasswordResetActivity.class, 4);
    app.tap("prelogin_primary");
    app.settle(3);
    assertTrue(AppDriver.serverTable("reset_requests").contains("demo@example.com"));
    assertShown(app.dialogTexts(), app.top().getString(com.fenvaza.mallcomm.R.string.password_reset_sent));
  }

  /** Job 50: an account still waiting for approval is shown the server's registration alert after login; its resend button sends the e-mail again. */
  @Test
  public void pendingAccountSeesRegistrationAlertAndResendsEmail() throws Exception {
    app.logIn("pending@example.com", "Pending-1234");
    app.settle(2);
    assertShown(app.dialogTexts(), "Almost there", "Resend email", "Complete registration");
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(app.id("btn_registration_resend")).performClick();
    app.settle(2);
    assertTrue(AppDriver.serverTable("emails_sent").contains("\"to\":\"pending@example.com\",\"kind\":\"verify\""));
  }
}
