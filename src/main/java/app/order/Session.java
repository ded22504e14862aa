package app.order;

import app.content.Money;
import app.fulfilment.Fulfilment;
import app.orders.Order;
import app.ordering.OrderingContext;
import app.util.ScheduleTime;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The basket of one restaurant (ordering context): its lines, the order placed from it and what
 * it comes to. A basket starts empty on the device, or is read from the server's basket or order
 * ({uuid, editable, createddate, items[{id, product, quantity, addons, dimensions}]}); the
 * service and delivery fees and the tip come with an order, and are zero before.
 */
public class Session {
    private final OrderingContext context;
    private final String uuid;
    private final boolean editable;
    private final ScheduleTime date;
    private final long serviceFee;
    private final long deliveryFee;
    private final long tip;
    private final List<OrderItem> items = new ArrayList<>();
    private Order order;

    public Session(OrderingContext context) {
        this.context = context;
        this.uuid = UUID.randomUUID().toString();
        this.editable = true;
        this.date = ScheduleTime.now();
        this.serviceFee = 0;
        this.deliveryFee = 0;
        this.tip = 0;
    }

    public Session(OrderingContext context, JSONObject json) {
        this.context = context;
        JSONObject source = json != null ? json : new JSONObject();
        String id = source.optString("uuid", "");
        this.uuid = id.length() > 0 ? id : UUID.randomUUID().toString();
        this.editable = source.optBoolean("editable", true);
        this.date = ScheduleTime.parseTimestamp(source.optString("createddate", null));
        this.serviceFee = source.optLong("service_fee", 0);
        this.deliveryFee = source.optLong("delivery_fee", 0);
        this.tip = source.optLong("tip", 0);
        JSONArray lines = JsonUtils.optJsonArray(source, "items");
        if (lines != null) {
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.optJSONObject(i);
                if (line != null) {
                    items.add(new OrderItem(line.optString("id", UUID.randomUUID().toString()),
                            new ProductOrder(context, line), Math.max(1, line.optInt("quantity", 1))));
                }
            }
        }
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * When the basket was started.
     */
    public ScheduleTime getDate() {
        return date;
    }

    public synchronized List<OrderItem> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * The number of lines.
     */
    public synchronized int getItemCount() {
        return items.size();
    }

    /**
     * The number of products over all lines.
     */
    public synchronized int getTotalQuantity() {
        int count = 0;
        for (OrderItem item : items) {
            count += item.getQuantity();
        }
        return count;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * The order placed from this basket and not yet paid.
     */
    public void attachOrder(Order order) {
        setOrder(order);
    }

    private OrderItem findLine(ProductOrder product) {
        for (OrderItem item : items) {
            if (item.getProduct().equals(product)) {
                return item;
            }
        }
        return null;
    }

    /**
     * One more of the product as made up: the line with the same make-up gets one more, or a new
     * line takes a copy of it. Returns the line's quantity.
     */
    public synchronized int addProduct(ProductOrder product) {
        OrderItem line = findLine(product);
        if (line == null) {
            line = new OrderItem(UUID.randomUUID().toString(), product.copy(), 0);
            items.add(line);
        }
        line.setQuantity(line.getQuantity() + 1);
        return line.getQuantity();
    }

    public void storeProduct(ProductOrder product) {
        addProduct(product);
    }

    /**
     * One more of a line's product.
     */
    public synchronized void addItem(OrderItem item) {
        if (items.contains(item)) {
            item.setQuantity(item.getQuantity() + 1);
        } else {
            addProduct(item.getProduct());
        }
    }

    /**
     * One fewer of the product; a line that reaches zero goes. Returns how many were taken out.
     */
    public synchronized int removeProduct(ProductOrder product) {
        OrderItem line = findLine(product);
        if (line == null) {
            return 0;
        }
        line.setQuantity(line.getQuantity() - 1);
        if (line.getQuantity() <= 0) {
            items.remove(line);
        }
        return 1;
    }

    public synchronized void clear() {
        items.clear();
        order = null;
    }

    /**
     * The lines' prices (a line without a price counts as nothing), the fees and the tip.
     */
    public synchronized OrderTotals getTotals() {
        Money itemTotal = context.getPriceFormatter(0);
        for (OrderItem item : items) {
            try {
                itemTotal = itemTotal.add(item.getPrice());
            } catch (ProductPriceNotFoundException e) {
                // Left out of the sum.
            }
        }
        return new OrderTotals(context.getContextId(), uuid, itemTotal, context.getPriceFormatter(serviceFee),
                context.getPriceFormatter(deliveryFee), context.getPriceFormatter(tip),
                new Fulfilment(context.getLocation(), context.getSessionState()), new ArrayList<>(items));
    }
}
