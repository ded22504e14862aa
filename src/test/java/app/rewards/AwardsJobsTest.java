package app.rewards;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.api.ApiEndpoints;
import app.awards.AwardsApi;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.model.AwardRecord;
import app.json.JsonList;
import app.network.ApiResponse;

import com.fenvaza.mallcomm.AppDriver;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.Policies.CategoryPolicyActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 43: awards, reached from the segue_plugin_awards category (104 in the server's data) after logging in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1400dp")
public class AwardsJobsTest {
  private static String base;
  private final AppDriver app = new AppDriver();

  @BeforeClass
  public static void startServer() throws Exception {
    base = AppDriver.startServer();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    AppDriver.stopServer();
  }

  @Before
  public void setUp() throws Exception {
    AppDriver.setUpApp(base);
  }

  /** Logs in as LoginTask does with the server's answer and starts the app from its launcher. */
  private Activity logIn() throws Exception {
    ApiResponse r = ApiEndpoints.ProfileEndpoints.authenticate("demo@example.com", "Demo-1234").execute();
    assertTrue(new MallHelper().loginWithLocalId("demo@example.com", "Demo-1234", r.getJson().getJSONObject("results")));
    app.launch();
    Activity main = app.waitFor(MainActivity.class, 20);
    assertTrue(main.getClass().getName(), main instanceof MainActivity);
    app.settle(2);
    return main;
  }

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

  private void step(String tap, double seconds) throws Exception {
    assertTrue("no row " + tap + ": " + app.texts(), tapRow(app.top().getWindow().getDecorView(), tap));
    app.settle(seconds);
    System.out.println("AFTER " + tap + ": " + app.texts());
  }

  /** One run of the job, as a user goes through it (the app's singletons outlive a test, so one session). */
  @Test
  public void awardsOverviewReceivedAndFlag() throws Exception {
    Activity main = logIn();
    // The overview shows the count the server holds for the user.
    String overview = openAwards(main);
    assertTrue(overview, overview.contains("My awards") && overview.contains("(2)"));

    // Received awards, by type.
    step("My awards", 3);
    step("Customer star", 3);
    String received = String.join("|", app.texts());
    assertTrue(received, received.contains("Found a lost child's parents") && !received.contains("Covered the Saturday shift"));

    // Flagging an award records the flag; unflagging clears it.
    AwardsContext[] context = new AwardsContext[1];
    AwardsContextRegistry.getInstance().withContext(104, c -> context[0] = (AwardsContext) c);
    app.settle(1);
    AwardRecord award = (AwardRecord) ((JsonList) AwardsApi.getRecentAwards(context[0], 10).get().getData()).getItems().get(0);
    AwardRecord flagged = (AwardRecord) AwardsApi.flagAward(context[0], award, "Given twice").get().getData();
    assertTrue(flagged.isFlagged());
    assertTrue(AppDriver.serverTable("awards"), AppDriver.serverTable("awards").contains("Given twice"));
    AwardsApi.unflagAward(context[0], award).get();
    assertTrue(!AppDriver.serverTable("awards").contains("Given twice"));
  }

  @Test
  public void giveAnAward() throws Exception {
    Activity main = app.logIn("demo@example.com", "Demo-1234");
    openAwards(main);
    assertTrue(tapRow(app.top().getWindow().getDecorView(), "Give an award"));
    app.settle(3);
    step("Sam Colleague", 2);
    step("Continue", 3);
    step("Customer star", 2);
    step("Continue", 3);
    System.out.println("EDITS " + app.top().getWindow().getDecorView().findFocus());
    app.typeInto("Customer star", "Helped a lost shopper");
    step("Continue", 3);
    step("Submit", 4);
    System.out.println("AWARDS " + AppDriver.serverTable("awards"));
  }
}
