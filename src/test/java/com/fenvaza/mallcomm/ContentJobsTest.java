package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.net.HttpMethod;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebContentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Jobs 28-34: content streams, item detail, store directory, my events, favourites, search, notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class ContentJobsTest extends JobsTest {
  private static int launches;

  @Before
  public void setUp() throws Exception {
    // The app's usage periods live for the whole JVM while Robolectric restarts the clock for
    // each test: each test starts a day after the one before, as a later launch would.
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

  private void assertShown(String... texts) {
    List<String> shown = app.texts();
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
  }

  /** The first shown view of that class on the screen. */
  private static <T extends View> T shown(View v, Class<T> cls) {
    if (!v.isShown()) {
      return null;
    }
    if (cls.isInstance(v)) {
      return cls.cast(v);
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      T found = shown(((ViewGroup) v).getChildAt(i), cls);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private <T extends View> T shown(Class<T> cls) {
    return shown(app.top().getWindow().getDecorView(), cls);
  }

  /** Opens Corner Coffee from the home dashboard's Store directory tile. */
  private void openCornerCoffee() throws Exception {
    app.tap("Store directory");
    app.settle(3);
    assertShown("Corner Coffee", "Harbour Books");
    app.tap("Corner Coffee");
    app.settle(3);
  }

  /** Job 28: the News tile's list category shows the server's items under its title. */
  @Test
  public void listCategoryShowsServerItems() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("News");
    app.settle(3);
    assertShown("News", "Everything about your centre in one place");
  }

  /** Job 28: a feeds category in carousel view shows its feed's films; a film's book button opens its booking page. */
  @Test
  public void carouselFeedCategoryShowsFeedItems() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("Cinema");
    app.settle(3);
    assertShown("Cinema", "The Long Weekend", "Harbour Lights");
    app.tap("movie_book");
    String opened = shadowOf(app.top()).getNextStartedActivity().getDataString();
    assertTrue(opened, opened.endsWith("/?film=1"));
  }

  /** Job 29: a News item's like toggle sends the like to the server once the user settles. */
  @Test
  public void newsItemLikeIsSentToServer() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("News");
    app.settle(3);
    app.tap("Everything about your centre in one place");
    app.settle(3);
    shown(ToggleImageView.class).performClick();
    app.settle(6);
    assertTrue(AppDriver.serverTable("likes"), AppDriver.serverTable("likes").contains("\"profileid\":1,\"streamid\":1000,\"status\":\"like\""));
  }

  /** Job 29: an event's detail shows its body page and action rows; its RSVP row sends the reply the user confirms, with no error; Add to calendar hands on the event; a sent comment is recorded and thanked for. */
  @Test
  public void eventDetailRsvpIsSentToServer() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("Events");
    app.settle(3);
    app.tap("Local makers in the central atrium");
    app.settle(3);
    assertShown("I'm going", "Add to calendar", "Review");
    String page = shadowOf(shown(WebView.class)).getLastLoadedUrl();
    assertEquals(page, 200, JsonUtils.executeRequest(page, HttpMethod.GET, null, true).getStatusCode());
    app.tap("I'm going");
    app.settle(2);
    assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("RSVP to Spring craft fair"));
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
    app.settle(3);
    assertTrue(AppDriver.serverTable("rsvps"), AppDriver.serverTable("rsvps").contains("\"profileid\":1,\"streamid\":1001"));
    assertShown("Not going");
    assertNotEquals(app.top().getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
    app.tap("Add to calendar");
    app.settle(1);
    assertEquals("Spring craft fair", app.handedOut.getStringExtra(CalendarContract.Events.TITLE));
    assertEquals(java.time.Instant.parse("2030-04-12T10:00:00Z").toEpochMilli(), app.handedOut.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    app.tap("Send feedback");
    app.settle(1);
    app.typeInto("Tell the organisers what you would like to see", "More food stalls please");
    app.tap("Submit");
    app.settle(3);
    assertTrue(AppDriver.serverTable("feedback"), AppDriver.serverTable("feedback").contains("\"streamid\":1001,\"analyticsid\":5001,\"feedback\":\"More food stalls please\""));
    assertEquals(Arrays.asList("Send feedback", "Thanks for your comment.", "OK"), app.dialogTexts());
  }

  /** Job 30: the store directory lists the stores of its tags; a store's detail shows its description, hours and actions. */
  @Test
  public void storeDirectoryOpensStoreDetail() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    openCornerCoffee();
    assertEquals("Corner Coffee", ((TextView) app.top().findViewById(R.id.actionbar_title)).getText().toString());
    assertShown("Call us", "Loyalty card");
    String html = shown(WebContentView.class).getHtmlContent();
    assertTrue(html, html.contains("Freshly roasted coffee") && html.contains("07:30-18:00"));
  }

  /** Job 31: My events (More menu) lists the events the user has replied to. */
  @Test
  public void myEventsListsRepliedEvents() throws Exception {
    app.logIn("manager@example.com", "Manager-1234");
    app.tap("More");
    app.settle(3);
    app.tap("My events");
    app.settle(3);
    assertShown("Local makers in the central atrium");
  }

  /** Job 32: a News item starred in its list and a store starred on its detail are listed under Favourites (More menu). */
  @Test
  public void starredStoreIsListedInFavourites() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("News");
    app.settle(3);
    app.tap("Favourite");
    app.top().onBackPressed();
    app.settle(2);
    openCornerCoffee();
    app.tap("Favourite");
    app.settle(2);
    app.tap("More");
    app.settle(3);
    app.tap("Favourites");
    app.settle(3);
    assertShown("Corner Coffee", "Everything about your centre in one place");
  }

  /** Job 33: the Search tab sends the submitted term and shows the matching stores and items, or names a term without any. */
  @Test
  public void searchTabShowsMatches() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("Search");
    app.settle(3);
    EditText query = shown(EditText.class);
    query.setText("coffee");
    query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    app.settle(4);
    assertShown("Corner Coffee", "At Corner Coffee, weekday mornings");
    query.setText("zzz");
    query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    app.settle(4);
    assertShown("No results for “zzz”");
  }

  /** Job 34: the Notifications tab shows the server's latest items. */
  @Test
  public void notificationsTabShowsLatestItems() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("Notifications");
    app.settle(3);
    assertShown("Everything about your centre in one place", "At Corner Coffee, weekday mornings");
  }
}
