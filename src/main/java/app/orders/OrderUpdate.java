/*
 * Writes an OrderTotals snapshot as JSON: each Money as its minor amount, the fulfilment as its
 * mode's enum name, each line via its own toJson.
 */
package app.orders;

import app.order.OrderItem;
import app.order.OrderTotals;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The body of PUT order/<id>: the restaurant, the basket's lines, its totals in minor units and
 * how the order is fulfilled.
 */
public class OrderUpdate {
    private final OrderTotals totals;

    public OrderUpdate(OrderTotals totals) {
        this.totals = totals;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("subtotal", totals.getItemTotal().getMinorAmount());
            // getBasePrice holds the service fee, and getGrossTotal below the delivery fee.
            json.put("service_fee", totals.getBasePrice().getMinorAmount());
            json.put("delivery_fee", totals.getGrossTotal().getMinorAmount());
            json.put("tip", totals.getTipAmount().getMinorAmount());
            // Subtotal, both fees and tip summed: 1000+100+250+50 gives 1400.
            json.put("total", totals.getPayableTotal().getMinorAmount());
            json.put("fulfilment_mode", totals.getCalculator().getMode().name());
            json.put("localid", totals.getMallId());
            JSONArray items = new JSONArray();
            for (OrderItem item : totals.getItems()) {
                items.put(item.toJson());
            }
            json.put("items", items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
