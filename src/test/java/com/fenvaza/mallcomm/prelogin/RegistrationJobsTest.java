/*
 * Drives the registration wizard through the shared app driver from JobsTest and checks the
 * server's tables afterwards. walkToPasswordStep takes a fresh address from the intro through the
 * wizard to the password-and-policies screen, and the first two tests start from there: a strong
 * password with agreement must reach the main screen, and a weak one must stay put. The third test
 * reaches the wizard another way, through the slide pager's centre search. Each test uses its own
 * e-mail, so the profiles it looks for can only come from its own run.
 */
package com.fenvaza.mallcomm.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvaza.mallcomm.AppDriver;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.Helpers.SessionStore;
import com.fenvaza.mallcomm.JobsTest;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationChannelTypeActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationPasswordPoliciesActivity;
import com.fenvaza.mallcomm.prelogin.registration.RegistrationProfileActivity;

import app.prelogin.PreloginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 10: the registration wizard, reached from the intro screen with a new e-mail address. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RegistrationJobsTest extends JobsTest {
  /** From the intro: a new e-mail goes through channel, profile, details and password steps. */
  private void walkToPasswordStep(String email) throws Exception {
    app.launch();
    app.settle(3);
    app.tap("Log in");
    app.settle(1);
    app.type("emailAddress", email);
    // The address must be unknown to the server for the e-mail check to route to the wizard rather
    // than to the login screen.
    app.tap("Continue");
    app.waitFor(RegistrationChannelTypeActivity.class, 8);
    app.tap("I shop at the centre");
    app.tap("Continue");
    app.waitFor(RegistrationProfileActivity.class, 8);
    app.typeInto("Enter your first name", "Nora");
    app.typeInto("Enter your last name", "Newbie");
    app.typeInto("Enter your mobile number", "7700900123");
    app.tap("Continue");
    // The second Continue leaves the details step; the settle lets that step show before it is
    // tapped.
    app.settle(1);
    app.tap("Continue");
    app.waitFor(RegistrationPasswordPoliciesActivity.class, 8);
  }

  /** The password step asks to agree to the policies (loaded again for the chosen centre); the agreement is sent and the main screen asks for nothing. */
  @Test
  public void wizardRegistersNewAccount() throws Exception {
    walkToPasswordStep("nora@example.com");
    app.typeInto("Enter a new password", "Strong-Pass-42");
    app.typeInto("Enter your password again", "Strong-Pass-42");
    app.tap("I agree to the terms and conditions and the privacy policy");
    app.settle(1);
    // "Yes" answers the prompt that ticking the agreement brings up; without it Continue would not
    // send the agreement.
    app.tap("Yes");
    app.settle(1);
    app.tap("Continue");
    app.waitFor(MainActivity.class, 15);
    // Lets work started after the main screen opens finish before the policy prompt is checked.
    app.settle(4);

    assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);
    assertEquals("nora@example.com", SessionStore.getInstance().getEmail());
    assertTrue(AppDriver.serverTable("profiles").contains("nora@example.com"));
    String accepted = AppDriver.serverTable("policy_acceptance");
    int id = SessionStore.getInstance().getProfileId();
    // The comma after each number keeps matches exact: with id 1, "\"profileid\":1," does not
    // match a row for profile 10, and "\"policyid\":1," does not match policy 12.
    assertTrue(accepted, accepted.contains("\"profileid\":" + id + ",\"policyid\":1,") && accepted.contains("\"profileid\":" + id + ",\"policyid\":2,"));
    // False means the main screen raised no policy prompt, because both acceptances were already
    // stored.
    assertFalse(app.acceptPolicyPrompt());
  }

  /**
   * "abc" fails the password rules, so Continue must leave the wizard on the password step and
   * create no profile.
   */
  @Test
  public void passwordStepRefusesWeakPassword() throws Exception {
    walkToPasswordStep("weak@example.com");
    app.typeInto("Enter a new password", "abc");
    app.typeInto("Enter your password again", "abc");
    app.tap("Continue");
    app.settle(2);

    assertTrue(app.top() instanceof RegistrationPasswordPoliciesActivity);
    assertFalse(AppDriver.serverTable("profiles").contains("weak@example.com"));
  }

  /** Job 11: the legacy slide pager's Register searches the server's centres by name; the picked one is the wizard's, which asks the e-mail next. */
  @Test
  public void centreSearchOpensRegistrationForPickedCentre() throws Exception {
    // Opens the legacy pager directly, skipping the splash and intro that launch goes through.
    app.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.fenvaza.mallcomm.ScreenSlidePagerActivity.class));
    app.settle(1);
    app.tap("slide_register");
    app.waitFor(com.fenvaza.mallcomm.SearchCentreActivity.class, 4);
    app.type("edittext_centrequery", "river");
    app.tap("search_go_button");
    app.settle(3);
    app.tap("Riverside Centre");
    app.waitFor(com.fenvaza.mallcomm.Registration.RegisterActivity.class, 6);
    // The centre picked from the search results is the one the prelogin state now holds.
    assertEquals(1, PreloginManager.getInstance().getCentre().getId());
    app.type("emailAddress", "lena@example.com");
    app.tap("Continue");
    // waitFor's result is checked itself, and the screen's texts become the failure message.
    assertTrue(app.texts().toString(), app.waitFor(RegistrationChannelTypeActivity.class, 8) instanceof RegistrationChannelTypeActivity);
  }
}
