package app.store;

import app.order.ProductOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The products being made up for the basket, one per product id, kept while the user moves
 * between screens; emptied with the basket.
 */
public class BasketStore {
    private static final BasketStore INSTANCE = new BasketStore();

    private final Map<Integer, ProductOrder> drafts = new HashMap<>();

    public static BasketStore getInstance() {
        return INSTANCE;
    }

    public synchronized ProductOrder get(int productId) {
        return drafts.get(productId);
    }

    public synchronized void put(int productId, ProductOrder order) {
        drafts.put(productId, order);
    }

    public synchronized void reset() {
        drafts.clear();
    }
}
