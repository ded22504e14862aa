package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.screens.ItemsListFragment;
import app.sidebar.SideBarFragment;
import dashboard.DashboardPlusFragment;
import detail.DetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs 23-27 and 40: the main shell after login, its navigation chrome, the dashboards, the category router and help. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class MainShellJobsTest extends JobsTest {
  private static int launches;

  @Before
  public void setUp() throws Exception {
    // The app's usage periods (UsageTracker) live for the whole JVM while Robolectric restarts the
    // clock for each test: each test starts a day after the one before, as a later launch would.
    ShadowSystemClock.advanceBy(Duration.ofDays(++launches));
  }

  /** Logs out as the shell's logout does, so the app's session singletons start clean for the next test. */
  @After
  public void logOut() throws Exception {
    if (app.top() instanceof MainActivity) {
      ((MainActivity) app.top()).logout();
      app.settle(1);
    }
  }

  private void logIn() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
  }

  private boolean shows(Class<?> cls) {
    return shows(((FragmentActivity) app.top()).getSupportFragmentManager(), cls);
  }

  private static boolean shows(FragmentManager fm, Class<?> cls) {
    for (Fragment f : fm.getFragments()) {
      if ((cls.isInstance(f) && f.isVisible()) || shows(f.getChildFragmentManager(), cls)) {
        return true;
      }
    }
    return false;
  }

  private void assertShown(String... texts) {
    List<String> shown = app.texts();
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
  }

  /** Job 23: after login MainActivity shows the server's bottom-bar tabs. */
  @Test
  public void mainShowsServersBottomBarTabs() throws Exception {
    logIn();
    assertTrue(app.top() instanceof MainActivity);
    assertShown("Home", "Notifications", "Search", "More");
  }

  /** Job 24: tapping a tab switches the page; the More tab lists the server's more_menu entries. */
  @Test
  public void moreTabListsServersMoreMenu() throws Exception {
    logIn();
    app.tap("More");
    app.settle(3);
    assertTrue(shows(DetailFragment.class));
    assertShown("My profile", "Favourites", "Settings");
  }

  /** Job 24: the sidebar (the Menu tab, Nav SIDE_BAR) opens with the server's sidebar items. */
  @Test
  public void sideBarShowsServersItems() throws Exception {
    logIn();
    app.tap("Menu");
    app.settle(3);
    assertTrue(shows(SideBarFragment.class));
    assertShown("News", "Events", "Store directory", "Settings");
  }

  /** Job 40: Help and support (More) opens the app's help page. */
  @Test
  public void helpAndSupportOpensTheHelpPage() throws Exception {
    logIn();
    app.tap("More");
    app.settle(2);
    app.tap("Help and support");
    app.settle(2);
    assertEquals(app.top().getString(R.string.help_url), app.webUrl());
  }

  /** Job 25: the home dashboard shows the server's categories as tiles. */
  @Test
  public void homeDashboardShowsCategoryTiles() throws Exception {
    logIn();
    assertShown("News", "Events", "Offers", "Store directory");
  }

  /** Job 26: Dashboard Plus (the sidebar's Dashboard) shows the server's dashboard tiles. */
  @Test
  public void dashboardPlusShowsTiles() throws Exception {
    logIn();
    app.tap("Menu");
    app.settle(3);
    app.tap("Dashboard");
    app.settle(3);
    assertTrue(shows(DashboardPlusFragment.class));
    assertShown("News", "Events", "Offers", "Latest");
    android.view.View tile = ((android.view.ViewGroup) app.top().findViewById(R.id.gridLayout)).getChildAt(0);
    assertTrue("tile height " + tile.getHeight(), tile.getHeight() > 0);
  }

  /** Job 27: tapping a list-type category tile routes to its content list. */
  @Test
  public void openingNewsCategoryShowsItsList() throws Exception {
    logIn();
    app.tap("News");
    app.settle(3);
    assertTrue(app.texts().toString(), shows(ItemsListFragment.class));
  }
}
