package app.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaza.mallcomm.AppDriver;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.JobsTest;
import com.fenvaza.mallcomm.Policies.CategoryPolicyActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 43: awards, reached from the segue_plugin_awards category (104 in the server's data) after logging in: overview, received, flag, give, history. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1400dp")
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class AwardsJobsTest extends JobsTest {
  /** Opens the awards category as the app does, accepting its policy when asked. */
  private String openAwards(Activity main) throws Exception {
    MallHelper.openCategory(main, "awards", CategoryManager.getInstance().getCategoryById(104), new NavigationTarget());
    app.settle(2);
    if (app.top() instanceof CategoryPolicyActivity) {
      app.tap("Accept");
    }
    app.settle(3);
    System.out.println("OVERVIEW " + app.top().getClass().getName() + " " + app.texts());
    return String.join("|", app.texts());
  }

  /** Taps the row that shows the text, as a finger on it would: the nearest clickable view around the text. */
  private static boolean tapRow(View v, String text) {
    if (!v.isShown()) {
      return false;
    }
    if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
      for (View at = v; at != null && !(at instanceof androidx.recyclerview.widget.RecyclerView); at = (View) at.getParent()) {
        if (at.isClickable()) {
          return at.performClick();
        }
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (tapRow(((ViewGroup) v).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  private static View find(View v, Class<?> cls) {
    if (cls.isInstance(v) && v.isShown()) {
      return v;
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = find(((ViewGroup) v).getChildAt(i), cls);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The shade of the row that shows the text: its layout's background colour. */
  private int shade(String text) {
    View row = find(app.top().getWindow().getDecorView(), text);
    return ((ColorDrawable) ((View) row.getParent()).getBackground()).getColor();
  }

  /** Whether the award type row that shows the text has its tick on. */
  private boolean ticked(String text) {
    View row = (View) find(app.top().getWindow().getDecorView(), text).getParent();
    return ((com.fenvaza.mallcomm.views.ToggleImageView) find(row, com.fenvaza.mallcomm.views.ToggleImageView.class)).getTogged();
  }

  private static View find(View v, String text) {
    if (v instanceof android.widget.TextView && v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) {
      return v;
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = find(((ViewGroup) v).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private void step(String tap, double seconds) throws Exception {
    assertTrue("no row " + tap + ": " + app.texts(), tapRow(app.top().getWindow().getDecorView(), tap));
    app.settle(seconds);
    System.out.println("AFTER " + tap + ": " + app.texts());
  }

  /** One run of the job, as a user goes through it (the app's singletons outlive a test, so one session). */
  @Test
  public void awardsOverviewReceivedAndFlag() throws Exception {
    Activity main = app.logIn("demo@example.com", "Demo-1234");
    // The overview shows the count the server holds for the user.
    String overview = openAwards(main);
    assertTrue(overview, overview.contains("My awards") && overview.contains("(2)"));
    // The strip of recent awards holds the user's two awards.
    View strip = find(main.getWindow().getDecorView(), com.fenvaza.mallcomm.items.views.CarouselView.class);
    assertTrue(strip != null && ((ViewGroup) strip).getChildCount() == 2);

    // Received awards, by type.
    step("My awards", 3);
    step("Customer star", 3);
    String received = String.join("|", app.texts());
    assertTrue(received, received.contains("Found a lost child's parents") && !received.contains("Covered the Saturday shift"));

    // The award opens from its row; flagging it reaches the server, and so does taking the flag back.
    app.tap("Found a lost child's parents");
    app.settle(1);
    assertTrue(app.dialogTexts().toString(), app.dialogTexts().containsAll(java.util.List.of("Customer star", "Sam Colleague", "Flag this award")));
    app.tap("Flag this award");
    app.settle(2);
    assertTrue(AppDriver.serverTable("awards"), AppDriver.serverTable("awards").contains("\"flagged\":1"));
    app.tap("Remove flag");
    app.settle(2);
    assertTrue(AppDriver.serverTable("awards"), !AppDriver.serverTable("awards").contains("\"flagged\":1"));
  }

  /** Job 43, giving an award: colleague, award type, message, submit; the server keeps the award. */
  @Test
  public void giveAnAward() throws Exception {
    Activity main = app.logIn("demo@example.com", "Demo-1234");
    openAwards(main);
    step("Give an award", 3);
    // The chosen colleague's row is shaded, and only that one.
    step("Morgan Manager", 0.5);
    assertEquals(Color.parseColor("#EFEFEF"), shade("Morgan Manager"));
    step("Sam Colleague", 0.5);
    assertEquals(Color.parseColor("#EFEFEF"), shade("Sam Colleague"));
    assertEquals(Color.TRANSPARENT, shade("Morgan Manager"));
    step("Continue", 3);
    // The chosen award type's row is ticked, and only that one.
    step("Team player", 0.5);
    assertTrue(ticked("Team player"));
    step("Customer star", 2);
    assertTrue(ticked("Customer star") && !ticked("Team player"));
    step("Continue", 3);
    app.typeInto("Customer star", "Helped a lost shopper");
    step("Continue", 3);
    step("Submit", 4);
    String done = String.join("|", app.texts());
    assertTrue(done, done.contains("Give another award") && done.contains("Sam Colleague"));
    String awards = AppDriver.serverTable("awards");
    assertTrue(awards, awards.contains("\"typeid\":2,\"giverid\":1,\"receiverid\":3,\"reason\":\"Helped a lost shopper\""));

    // The sent history lists it.
    openAwards(main);
    step("View sent history", 3);
    String history = String.join("|", app.texts());
    assertTrue(history, history.contains("Helped a lost shopper"));
  }

  /** Job 43, team awards: the overview's Team awards lists each member with their count; a member opens the types they received. */
  @Test
  public void teamAwards() throws Exception {
    Activity main = app.logIn("demo@example.com", "Demo-1234");
    openAwards(main);
    step("Team awards", 3);
    String team = String.join("|", app.texts());
    assertTrue(team, team.contains("Awards your team has received") && team.contains("Demo User|2") && team.contains("Morgan Manager|0"));
    step("Demo User", 3);
    String received = String.join("|", app.texts());
    assertTrue(received, received.contains("Team player") && received.contains("Customer star"));
  }

  /** Job 43 from a push: a tapped award_details push naming an award opens the awards, and the award only once the category's policy is accepted. */
  @Test
  public void awardPushOpensTheAward() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    AppDriver.push("appid=2&push_notification_id=43&title=New award&message=Sam gave you an award&action=award_details&category_id=104&push_data={\"award_id\":\"2\"}");
    app.tapNotification("New award");
    app.settle(3);
    // This test runs first (name order), before the others accept the awards policy.
    assertTrue(app.top().getClass().getName(), app.top() instanceof CategoryPolicyActivity && !awardShown());
    app.tap("Accept");
    app.settle(3);
    String overview = String.join("|", app.texts());
    assertTrue(overview, overview.contains("My awards") && overview.contains("(2)") && overview.contains("View sent history"));
    assertTrue(awardShown());
  }

  /** Whether the award's dialog shows (a loading dialog came and went before it). */
  private static boolean awardShown() {
    for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
      View root = dialog.getWindow().getDecorView();
      if (dialog.isShowing() && find(root, "Found a lost child's parents") != null && find(root, "Customer star") != null) {
        return true;
      }
    }
    return false;
  }
}
