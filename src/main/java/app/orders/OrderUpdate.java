package app.orders;

import app.order.OrderTotals;

import org.json.JSONObject;

/**
 * The body of PUT order/<id>: the basket's totals in minor units and how the order is fulfilled.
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
            json.put("service_fee", totals.getBasePrice().getMinorAmount());
            json.put("delivery_fee", totals.getGrossTotal().getMinorAmount());
            json.put("tip", totals.getTipAmount().getMinorAmount());
            json.put("total", totals.getPayableTotal().getMinorAmount());
            json.put("fulfilment_mode", totals.getCalculator().getMode().name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
