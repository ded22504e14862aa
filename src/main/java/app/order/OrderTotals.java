package app.order;

import app.content.Money;
import app.fulfilment.Fulfilment;
import app.orders.OrderUpdate;

import java.util.List;

/**
 * What a basket comes to: its items, the service and delivery fees and the tip, and the sum to
 * pay. Posted on the bus when the basket of a context changes.
 */
public class OrderTotals {
    private final int mallId;
    private final String orderId;
    private final Money itemTotal;
    private final Money serviceFee;
    private final Money deliveryFee;
    private final Money tip;
    private final Fulfilment fulfilment;
    private final List<OrderItem> items;

    /**
     * mallId is the ordering context's id, orderId the basket session's uuid and items its lines.
     */
    public OrderTotals(int mallId, String orderId, Money itemTotal, Money serviceFee, Money deliveryFee, Money tip,
            Fulfilment fulfilment, List<OrderItem> items) {
        this.mallId = mallId;
        this.orderId = orderId;
        this.itemTotal = itemTotal;
        this.serviceFee = serviceFee;
        this.deliveryFee = deliveryFee;
        this.tip = tip;
        this.fulfilment = fulfilment;
        this.items = items;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public int getMallId() {
        return mallId;
    }

    public String getOrderId() {
        return orderId;
    }

    public Money getItemTotal() {
        return itemTotal;
    }

    /**
     * The service fee.
     */
    public Money getBasePrice() {
        return serviceFee;
    }

    /**
     * The delivery fee.
     */
    public Money getGrossTotal() {
        return deliveryFee;
    }

    public Money getTipAmount() {
        return tip;
    }

    public Money getPayableTotal() {
        return itemTotal.add(serviceFee).add(deliveryFee).add(tip);
    }

    /**
     * How the order is fulfilled, which decides the delivery fee.
     */
    public Fulfilment getCalculator() {
        return fulfilment;
    }

    public OrderUpdate toUpdate() {
        return new OrderUpdate(this);
    }
}
