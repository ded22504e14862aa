/*
 * Builds a product from inline JSON with one add-on option, Cheese (id 7), and checks that its
 * ItemModel row's addItem and removeItem set the order's quantity to 1 and then 0.
 */
package app.ordering.viewmodel;

import static org.junit.Assert.assertEquals;

import app.catalog.Product;
import app.catalog.ProductOption;
import app.order.ProductOrder;
import app.ordering.OrderingContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The add-on rows of the food product screen: + and - change the option's quantity in the order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddonRulesTest {
  @Test
  public void plusAddsTheOptionAndMinusTakesItAway() throws Exception {
    OrderingContext context = new OrderingContext(1);
    Product product = new Product(context, new JSONObject("{\"id\":1,\"name\":\"Wrap\",\"priceMatrix\":[],"
        + "\"addons\":[{\"name\":\"Extras\",\"choice\":2,\"maxQuantity\":2,\"products\":[{\"id\":7,\"name\":\"Cheese\"}]}]}"));
    ProductOrder order = new ProductOrder(context, product);
    // findOption looks up the add-on option by its JSON id 7.
    ProductOption cheese = product.findOption(7);
    // The same context, order and option group feed the row, so its changes land in the order
    // being checked.
    ItemModel row = new ItemModel(context, new ItemAdapter(context, order, cheese.getGroup()), cheese);

    row.addItem();
    assertEquals(1, order.quantityOf(cheese));
    row.removeItem();
    assertEquals(0, order.quantityOf(cheese));
  }
}
