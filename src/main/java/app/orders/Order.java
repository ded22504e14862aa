package app.orders;

import app.content.Money;
import app.history.OrderInfo;
import app.history.OrderLineEvent;
import app.json.JsonSerializable;
import app.order.Session;
import app.ordering.OrderingContext;
import app.ordering.OrderingContextRegistry;
import app.util.ScheduleTime;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An order placed from a basket at one restaurant (ordering context), as the food-ordering server
 * sends it: its number, status, lines, totals and times.
 */
public class Order implements JsonSerializable {
    private final OrderingContext context;
    private JSONObject json;
    private Session session;

    public Order(OrderingContext context, JSONObject json) {
        this.context = context;
        this.json = json != null ? json : new JSONObject();
    }

    /**
     * The context of the restaurant the order was placed at, when one has been opened; else null.
     */
    public static OrderingContext findContext(JSONObject json) {
        int localId = JsonUtils.optIntOrZero(json, "localid");
        return OrderingContextRegistry.getInstance().findContext(localId);
    }

    /**
     * The order number shown to the user, which the server also takes in place of the id.
     */
    public String getOrderId() {
        String number = json.optString("order_number", "");
        return number.length() > 0 ? number : json.optString("id");
    }

    public String getId() {
        return getOrderId();
    }

    /**
     * The status as the server names it, e.g. "awaiting_payment".
     */
    public String getState() {
        return json.optString("status");
    }

    public Status getStatus() {
        return new Status(getState());
    }

    public boolean isPaid() {
        return json.optBoolean("paid", false);
    }

    /**
     * Not yet paid, so the basket it came from still belongs to it.
     */
    public boolean isPending() {
        return !isPaid();
    }

    /**
     * The server takes changes only while the order awaits payment.
     */
    public boolean isEditable() {
        return "awaiting_payment".equals(getState());
    }

    /**
     * The order's own figures; this order, which holds them.
     */
    public Order getDetails() {
        return this;
    }

    /**
     * Null when the server sent no totals.
     */
    public OrderInfo getInfo() {
        return json.has("subtotal") ? new OrderInfo(json) : null;
    }

    public long getAmount() {
        return json.optLong("total");
    }

    public Money getTotal() {
        return context.getPriceFormatter(getAmount());
    }

    /**
     * The restaurant's name.
     */
    public String getName() {
        JSONObject restaurant = json.optJSONObject("restaurant");
        return restaurant != null ? restaurant.optString("name") : context.getRestaurantName();
    }

    public int getItemCount() {
        int count = 0;
        JSONArray items = json.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject line = items.optJSONObject(i);
                count += line != null ? Math.max(1, line.optInt("quantity", 1)) : 0;
            }
        }
        return count;
    }

    /**
     * When the order is to be ready: its scheduled time, or when it was made.
     */
    public ScheduleTime getScheduledTime() {
        String time = json.optString("scheduled_time", json.optString("createddate"));
        return ScheduleTime.parseTimestamp(time);
    }

    /**
     * The basket lines of the order, as a session of its context.
     */
    public Session getSession() {
        if (session == null) {
            session = new Session(context, json);
        }
        return session;
    }

    public void applyUpdate(OrderLineEvent event) {
        if (event.getStatus() != null) {
            try {
                json.put("status", event.getStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the fields of the same order fetched again.
     */
    public void update(Order order) {
        if (order != null && order != this) {
            this.json = order.json;
            this.session = null;
        }
    }

    @Override
    public JSONObject toJson() {
        return json;
    }

    /**
     * The status with the text shown for it.
     */
    public static class Status {
        private final String name;

        Status(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * The name written out: "awaiting_payment" gives "Awaiting payment".
         */
        public String getDisplayText() {
            String text = name.replace('_', ' ').trim();
            return text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
        }
    }
}
