package usage;

import static org.junit.Assert.assertTrue;

import com.fenvaza.mallcomm.JobsTest;
import com.fenvaza.mallcomm.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** When the main screen starts a new period of use, which reloads its configuration and tabs. */
public class UsageRulesTest extends JobsTest {
  /** Logging in again in the same process, at once after a logout, gives the new main screen its tabs. */
  @Test
  public void mainScreenAfterLoggingInAgainShowsItsTabs() throws Exception {
    ((MainActivity) app.logIn("demo@example.com", "Demo-1234")).logout();
    app.settle(1);

    app.logIn("demo@example.com", "Demo-1234");

    List<String> shown = app.texts();
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Home", "Notifications", "Search", "More")));
  }
}
