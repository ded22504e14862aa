package app.order;

import app.content.Money;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of a basket: a product as the customer made it up, and how many of it.
 */
public class OrderItem {
    private final String id;
    private final ProductOrder product;
    private int quantity;

    public OrderItem(String id, ProductOrder product, int quantity) {
        this.id = id;
        this.product = product;
        this.quantity = quantity;
    }

    public String getId() {
        return id;
    }

    public ProductOrder getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The price of the whole line: the product with its options, times the quantity.
     */
    public Money getPrice() throws ProductPriceNotFoundException {
        return product.computeBasePrice().multiply(quantity);
    }

    /**
     * The line as the server keeps it: {id, product, quantity, addons, dimensions}, which the
     * Session constructor reads back.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        product.writeJson(json);
        try {
            json.put("id", id);
            json.put("quantity", quantity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
