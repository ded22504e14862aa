package app.history;

import org.json.JSONObject;

/**
 * The latest status of one order (order/<id>/status), posted so the rows showing that order
 * update.
 */
public class OrderLineEvent {
    private final String orderId;
    private final String status;

    public OrderLineEvent(String orderId, JSONObject json) {
        this.orderId = orderId;
        this.status = json != null ? json.optString("status", null) : null;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }
}
