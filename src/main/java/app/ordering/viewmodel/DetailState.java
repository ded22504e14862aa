/*
 * One line of an order's item list. It shows the quantity and formatted price of an OrderItem,
 * plus the product name reached through its ProductOrder. On a ProductChangedEvent whose mall id
 * matches this context id, both texts are rebuilt from the item.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.greenrobot.eventbus.ThreadMode;

import app.event.ProductChangedEvent;
import app.ordering.OrderingContext;

import app.order.OrderItem;
import app.order.ProductOrder;
import app.order.Session;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailState extends ModelViewModel {

    private final OrderItem orderItem;
    private final MutableLiveData<String> quantity;
    private final MutableLiveData<String> description;

    public DetailState(OrderingContext app, Session model, OrderItem orderItem) {
        super(app, model);

        this.orderItem = orderItem;
        this.quantity = new MutableLiveData<>(buildQuantity());
        this.description = new MutableLiveData<>(buildDescription());
        EventBus.getDefault().register(this);
    }

    private String buildQuantity() {
        return String.valueOf(getOrderItem().getQuantity());
    }

    private String buildDescription() {
        try {
            // A missing price shows "ERROR" instead of stopping the row from being built.
            return getOrderItem().getPrice().format();
        } catch (ProductPriceNotFoundException e) {
            return "ERROR";
        }
    }

    private ProductOrder getProduct() {
        return getOrderItem().getProduct();
    }

    @Override
    public int value() {
        // Keyed by the hash of the item's id.
        return orderItem.getId().hashCode();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public MutableLiveData<String> getQuantity() {
        return quantity;
    }

    public MutableLiveData<String> getDescription() {
        return description;
    }

    public String getProductName() {
        return getProduct().getProduct().getName();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProductChangedEvent event) {
        // Filtered only by mall id, so any product change in the same context rebuilds every row,
        // not just the row for the changed product.
        if (event != null && getAppId() == event.getMallId()) {
            quantity.postValue(buildQuantity());
            description.postValue(buildDescription());
        }
    }
}
