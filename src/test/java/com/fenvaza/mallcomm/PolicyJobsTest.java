package com.fenvaza.mallcomm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenvaza.mallcomm.Policies.CategoryPolicyActivity;
import com.fenvaza.mallcomm.Policies.PolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 12 and 13: the terms and privacy policies, and a category's own policy. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PolicyJobsTest extends JobsTest {
  /** Job 12: after login the app asks for the terms and privacy policy (the text rendered, not its tags); accepting records both, and More shows the terms again. */
  @Test
  public void policiesAcceptedAfterLoginAndShownFromMore() throws Exception {
    app.launch();
    app.settle(2);
    new com.fenvaza.mallcomm.LoginActivity.LoginTask("demo@example.com", "Demo-1234", app.top(), null).execute();
    app.waitFor(MainActivity.class, 20);
    app.settle(4);
    String prompt = app.dialogTexts().toString();
    assertTrue(prompt, prompt.contains("Be kind, keep it legal") && !prompt.contains("<p>"));
    app.logIn("demo@example.com", "Demo-1234");
    String accepted = AppDriver.serverTable("policy_acceptance");
    assertTrue(accepted, accepted.contains("\"profileid\":1,\"policyid\":1,\"typeid\":1"));
    assertTrue(accepted, accepted.contains("\"profileid\":1,\"policyid\":2,\"typeid\":2"));
    assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);

    app.tap("More");
    app.settle(2);
    app.tap("Terms of use");
    app.waitFor(PolicyActivity.class, 8);
    app.settle(2);
    assertTrue(app.top() instanceof PolicyActivity);
    String shown = shadowOf((WebView) app.top().findViewById(app.id("webview"))).getLastLoadDataWithBaseURL().data;
    assertTrue(shown, shown.contains("Be kind, keep it legal"));
  }

  /** Job 13: a category with its own policy opens only after that policy is accepted, which the server records. */
  @Test
  public void categoryPolicyGatesTheCategory() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("Team awards");
    app.waitFor(CategoryPolicyActivity.class, 8);
    app.settle(2);
    assertTrue(app.top().getClass().getName(), app.top() instanceof CategoryPolicyActivity);
    String shown = shadowOf((WebView) app.top().findViewById(app.id("web_view"))).getLastLoadDataWithBaseURL().data;
    assertTrue(shown, shown.contains("Awards are visible to your whole team"));

    app.tap("policy_accept_button");
    app.waitFor(MainActivity.class, 8);
    assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);
    assertTrue(AppDriver.serverTable("policy_acceptance").contains("\"profileid\":1,\"policyid\":3,\"typeid\":3,\"categoryid\":104"));

    // Once the home screen's pull-down refresh fetched the categories again, the category opens at once.
    app.top().onBackPressed();
    app.settle(2);
    refreshDashboards(((MainActivity) app.top()).getSupportFragmentManager());
    app.settle(3);
    app.tap("Team awards");
    app.settle(3);
    assertTrue(app.top().getClass().getName(), app.top() instanceof MainActivity);
  }

  private static void refreshDashboards(androidx.fragment.app.FragmentManager fm) {
    for (androidx.fragment.app.Fragment f : fm.getFragments()) {
      if (f instanceof app.dashboard.DashboardFragment && f.isVisible()) {
        ((app.dashboard.DashboardFragment) f).refreshData();
      }
      refreshDashboards(f.getChildFragmentManager());
    }
  }
}
