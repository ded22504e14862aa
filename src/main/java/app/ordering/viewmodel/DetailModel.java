/*
 * Holds one dimension of a ProductOrder. label holds the value the order currently has for that
 * dimension, and enabled starts false. selectOption stores a new value in the order, refreshes
 * label and passes the order to EventBus.post.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import app.ordering.OrderingContext;

import app.catalog.DimensionValue;
import app.catalog.ProductDimension;
import app.order.ProductOrder;
import app.content.Money;
import org.greenrobot.eventbus.EventBus;

public class DetailModel extends BaseViewModel {

    private final ProductOrder order;
    private final ProductDimension dimension;
    private final MutableLiveData enabled;
    private final MutableLiveData label;

    public DetailModel(OrderingContext app, ProductOrder order, ProductDimension dimension) {
        super(app);

        this.order = order;
        this.dimension = dimension;

        enabled = new MutableLiveData(false);
        label = new MutableLiveData(order.findDimension(dimension));
    }

    @Override
    public int value() {
        // The value is the dimension name's hash, so two dimensions with the same name share a
        // value.
        return dimension.getName().hashCode();
    }

    public MutableLiveData getEnabled() {
        return enabled;
    }

    public String getProductName() {
        return dimension.getName();
    }

    public Money getPrice(DimensionValue dimensionValue) throws ProductPriceNotFoundException {
        return order.priceWithDimension(dimensionValue);
    }

    public ProductOrder getOrder() {
        return order;
    }

    public LiveData getLabel() {
        return label;
    }

    public void selectOption(DimensionValue dimensionValue) {
        // The order is updated before label is re-read, so the label shows what findDimension
        // returns after the change.
        order.putDimension(dimensionValue);
        label.postValue(order.findDimension(dimension));
        EventBus.getDefault().post(order);
    }
}
