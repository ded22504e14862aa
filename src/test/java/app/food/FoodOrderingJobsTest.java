package app.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.fenvaza.mallcomm.AppDriver;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.JobsTest;
import com.fenvaza.mallcomm.MainActivity;

import app.order.Session;
import app.ordering.OrderingContextRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 44, food ordering: a store's menu, its products, the basket, order history and checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FoodOrderingJobsTest extends JobsTest {
  @Before
  public void logIn() throws Exception {
    AppDriver.signIn("demo@example.com", "Demo-1234");
    app.launch();
    app.waitFor(MainActivity.class, 10);
  }

  /**
   * The store's order action (SegueItem segue_product_order) opens the restaurant's menu from the
   * server; a category lists its products with prices; adding a product twice puts it into the
   * basket with its total; the menu's Orders action lists the server's orders, and an order's
   * details show its lines and status, still unpaid.
   */
  @Test
  public void orderingFromAStoresMenu() throws Exception {
    new NavigationTarget().show(CategoryListFragment.newInstance("Order", 11));
    waitForText("Coffee");
    assertTrue(shown().toString(), shown().containsAll(List.of("Coffee", "Cakes")));
    tapRow("Cakes");
    waitForText("Lemon drizzle");
    assertTrue(shown().toString(), shown().contains("Price: 2,50 zł"));

    tapRow("Lemon drizzle");
    app.settle(2);
    scrollToEnd(app.top().getWindow().getDecorView());
    app.settle(1);
    tapRow("2,50 zł");
    app.settle(1);
    tapRow("2,50 zł");
    app.settle(1);
    Session basket = OrderingContextRegistry.getInstance().findContext(11).getBasketManager();
    assertEquals(2, basket.getTotalQuantity());
    assertEquals("5,00 zł", plain(basket.getTotals().getItemTotal().format()));

    OrderingContextRegistry.getInstance().findContext(11).showIntro();
    waitForText("Corner Coffee");
    assertTrue(shown().toString(), shown().containsAll(List.of("Corner Coffee", "Awaiting payment", "5,00 zł")));
    tapRow("Corner Coffee");
    waitForText("FO-00001");
    assertTrue(shown().toString(), shown().containsAll(List.of("FO-00001", "Lemon drizzle", "Awaiting payment")));
    assertTrue(AppDriver.serverTable("orders"), AppDriver.serverTable("orders").contains("\"payment_status\":\"unpaid\""));
  }

  /** The texts on screen, with the no-break spaces of formatted amounts as plain spaces. */
  private List<String> shown() {
    List<String> out = new java.util.ArrayList<>();
    for (String t : app.texts()) out.add(plain(t));
    return out;
  }

  private static String plain(String text) {
    return text.replace('\u00a0', ' ').replace('\u202f', ' ');
  }

  private void waitForText(String text) throws Exception {
    for (int i = 0; i < 20 && find(app.top().getWindow().getDecorView(), text) == null; i++) {
      app.settle(0.5);
    }
  }

  private static void scrollToEnd(android.view.View v) {
    if (v instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) v).getAdapter() != null) {
      ((androidx.recyclerview.widget.RecyclerView) v).scrollToPosition(((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() - 1);
    }
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) scrollToEnd(((android.view.ViewGroup) v).getChildAt(i));
    }
  }

  /** Taps the row that shows the text: the nearest clickable view holding it. */
  private void tapRow(String text) {
    android.view.View v = find(app.top().getWindow().getDecorView(), text);
    while (v != null && clickable(v) == null) {
      v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
    }
    v = v == null ? null : clickable(v);
    if (v == null) throw new IllegalStateException("no row " + text + ": " + app.texts());
    v.performClick();
  }

  private static android.view.View clickable(android.view.View v) {
    if (v.isClickable() && v.hasOnClickListeners()) return v;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        android.view.View f = clickable(((android.view.ViewGroup) v).getChildAt(i));
        if (f != null) return f;
      }
    }
    return null;
  }

  private static android.view.View find(android.view.View v, String text) {
    if (v instanceof android.widget.TextView && text.equals(plain(((android.widget.TextView) v).getText().toString())) && v.isShown()) return v;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }
}
