package app.food;

import static org.junit.Assert.assertTrue;

import java.util.List;

import com.fenvaza.mallcomm.AppDriver;
import com.fenvaza.mallcomm.JobsTest;
import com.fenvaza.mallcomm.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 44, food ordering: a store's menu, its products, the basket, order history and checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class FoodOrderingJobsTest extends JobsTest {
  @Before
  public void logIn() throws Exception {
    AppDriver.signIn("demo@example.com", "Demo-1234");
    app.launch();
    app.waitFor(MainActivity.class, 10);
  }

  /**
   * From the store directory, Corner Coffee's Order food action (SegueItem segue_product_order)
   * opens the restaurant's menu; a large flat white with an extra shot and two lemon drizzles (one line) go into
   * the basket at their prices; the View basket bar opens the basket, whose plus and minus change
   * the row and the total; Go to checkout makes the order, which awaits payment (payments answer
   * unpaid), and the menu's Orders action lists it.
   */
  @Test
  public void orderingFromAStoresMenu() throws Exception {
    waitForText("Store directory");
    app.tap("Store directory");
    app.settle(3);
    app.tap("Corner Coffee");
    app.settle(3);
    app.tap("Order food");
    waitForText("Coffee");
    assertTrue(shown().toString(), shown().containsAll(List.of("Coffee", "Cakes")));
    app.tap("Coffee");
    waitForText("Flat white");
    app.tap("Flat white");
    app.settle(2);
    app.scroll();
    app.tap("Large");
    app.settle(1);
    app.scroll();
    app.tap("addon_add");
    app.settle(1);
    app.scroll();
    app.settle(1);
    tapRow("3,90 zł");
    app.settle(1);
    app.top().onBackPressed();
    app.settle(1);
    app.top().onBackPressed();
    app.settle(1);
    app.tap("Cakes");
    waitForText("Lemon drizzle");
    app.tap("Lemon drizzle");
    app.settle(2);
    tapRow("2,50 zł");
    app.settle(1);
    tapRow("2,50 zł");
    app.settle(1);
    assertTrue(shown().toString(), shown().containsAll(List.of("3", "View basket", "8,90 zł")));

    app.tap("View basket");
    waitForText("Go to checkout");
    assertTrue(shown().toString(), shown().containsAll(List.of("5,00 zł", "2")) && shown().indexOf("Lemon drizzle") == shown().lastIndexOf("Lemon drizzle"));
    app.tap("basket_item_add");
    app.settle(1);
    assertTrue(shown().toString(), shown().containsAll(List.of("7,80 zł", "2")));
    app.tap("basket_item_remove");
    app.settle(1);
    assertTrue(shown().toString(), shown().containsAll(List.of("3,90 zł", "1")) && !shown().contains("7,80 zł"));
    app.scroll();
    app.settle(1);
    assertTrue(shown().toString(), shown().contains("8,90 zł") && !shown().contains("12,80 zł"));

    app.tap("Go to checkout");
    waitForText("Awaiting payment");
    assertTrue(shown().toString(), shown().containsAll(List.of("FO-00002", "Flat white", "Lemon drizzle", "Awaiting payment", "8,90 zł")));
    String orders = AppDriver.serverTable("orders");
    assertTrue(orders, orders.contains("\"order_number\":\"FO-00002\"") && orders.contains("\"total\":890") && orders.contains("\"payment_status\":\"unpaid\""));

    for (int i = 0; i < 3; i++) {
      app.top().onBackPressed();
      app.settle(1);
    }
    app.tap("Orders");
    waitForText("5,00 zł");
    assertTrue(shown().toString(), shown().containsAll(List.of("Corner Coffee", "Awaiting payment", "8,90 zł", "5,00 zł")));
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
    app.waitUntil(() -> find(app.top().getWindow().getDecorView(), text) != null, 10);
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
