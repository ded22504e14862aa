/*
 * Checks two category rules inside the Robolectric app. First, opening a segue_store_list category
 * hands the navigation target exactly one StoreListFragment. Second, a categories fetch made while
 * the server is down reports a network error yet still leaves categories loaded from what an
 * earlier fetch stored. The second test depends on its order of steps: a live fetch, a wait for
 * the background database writes, clearing the in-memory root, stopping the server, then fetching
 * again.
 */
package com.fenvaza.mallcomm.Helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.content.Category;
import app.fragments.BaseFragment;
import app.network.ApiResponse;
import app.screens.StoreListFragment;

import com.fenvaza.mallcomm.AppDriver;
import com.fenvaza.mallcomm.JobsTest;
import com.fenvaza.mallcomm.DataBaseWithORM.DataBaseHelper;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** How the app finds and opens its categories. */
public class CategoryRulesTest extends JobsTest {
  /** Opening a category shows the screen its type names. */
  @Test
  public void storeListCategoryOpensTheStoreList() throws Exception {
    // Collects each fragment the router passes to show, so the assertion can inspect what was
    // chosen.
    List<BaseFragment> shown = new ArrayList<>();
    NavigationTarget target = new NavigationTarget(0) {
      @Override
      public void show(BaseFragment fragment) {
        shown.add(fragment);
      }
    };
    // The type string segue_store_list is what the test expects to route to the store list screen.
    Category stores = new Category(new JSONObject(
        "{\"id\":5,\"name\":\"Stores\",\"type\":\"segue_store_list\",\"permission_to_view\":1}"));

    // Called with an empty string and a null last argument; the check below needs exactly one
    // shown fragment.
    MallHelper.openCategoryDirect(RuntimeEnvironment.getApplication(), "", stores, target, null);

    assertTrue(shown.toString(), shown.size() == 1 && shown.get(0) instanceof StoreListFragment);
  }

  /** Without the server, the categories fetch falls back to the ones stored from the last fetch. */
  @Test
  public void offlineFetchRestoresTheStoredCategories() throws Exception {
    List<ApiResponse> bound = new ArrayList<>();
    // fetch reports through its callback; bound collects each response so idleUntil can wait for
    // the first one.
    CategoryManager.getInstance().fetch(bound::add);
    idleUntil(bound, 10);
    assertFalse(CategoryManager.getInstance().getCategoriesIncludingHidden().isEmpty());
    // The tree is stored in the background, a task per category: wait until the rows stop coming.
    long rows = 0;
    // Stops once two reads 500 ms apart give the same non-zero row count, or after 20 rounds,
    // about 10 seconds.
    for (int i = 0; i < 20 && (rows == 0 || rows != DataBaseHelper.getInstance().getCategoryAccountDao().countOf()); i++) {
      rows = DataBaseHelper.getInstance().getCategoryAccountDao().countOf();
      Thread.sleep(500);
    }

    // With the in-memory tree dropped, any categories present after the offline fetch must have
    // come from the database.
    CategoryManager.getInstance().clearRoot();
    AppDriver.stopServer();
    bound.clear();
    CategoryManager.getInstance().fetch(bound::add);
    idleUntil(bound, 10);

    // Expects exactly one response, marked as a network error; on failure the message shows its
    // status or says nothing arrived.
    assertTrue(bound.isEmpty() ? "not bound" : bound.get(0).getStatus().toString(), bound.size() == 1 && bound.get(0).isNetworkError());
    assertFalse(CategoryManager.getInstance().getCategoriesIncludingHidden().isEmpty());
  }

  /**
   * Runs the main looper 100 ms at a time, with a real 100 ms sleep for background threads, until
   * the list is non-empty or seconds*10 rounds pass (10 gives up to 100 rounds). The final 500 ms
   * idle lets callbacks posted after the response run.
   */
  private static void idleUntil(List<?> list, int seconds) throws Exception {
    for (int i = 0; i < seconds * 10 && list.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }
}
