package com.fenvaza.mallcomm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvaza.mallcomm.LoginActivity.LoginTask;
import app.api.ApiEndpoints;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 28-34: content streams, item detail, store directory, my events, favourites, search, notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContentJobsTest {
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

  /** Signs in through the app's LoginTask from its first screen and waits for the main shell. */
  private MainActivity signIn() throws Exception {
    app.launch();
    app.settle(2);
    // The app's statics outlive a test in Robolectric's sandbox: a session kept from an earlier
    // test starts MainActivity at once.
    if (!(app.top() instanceof MainActivity)) {
      new LoginTask("demo@example.com", "Demo-1234", app.top(), null).execute();
    }
    MainActivity main = (MainActivity) app.waitFor(MainActivity.class, 20);
    app.settle(3);
    return main;
  }

  private void show(String label) {
    System.out.println("TEXTS " + label + " " + app.top() + " " + app.texts());
  }

  private void assertShows(String text) {
    assertTrue(app.texts().toString(), app.texts().contains(text));
  }

  /** Job 28: a list category shows the server's items. */
  @Test
  public void listCategoryShowsServerItems() throws Exception {
    MainActivity main = signIn();
    MallHelper.openCategoryById(main, "test", 100, new NavigationTarget());
    app.settle(4);
    show("news");
    assertShows("Everything about your centre in one place");
  }

}
