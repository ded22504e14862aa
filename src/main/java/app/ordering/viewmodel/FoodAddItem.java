/*
 * Product tile backed by a ProductOrder. Its label shows the price from computeBasePrice, and
 * selectProduct opens the order rather than the bare product.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.greenrobot.eventbus.ThreadMode;

import app.order.ProductOrder;
import app.ordering.OrderingContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FoodAddItem extends ImageItem {

    private final ProductOrder product;
    private final MutableLiveData<String> label;

    public FoodAddItem(OrderingContext app, ProductOrder product) {
        super(app, product.getProduct());
        this.product = product;
        // When no price is found the label is an empty string, not an error text.
        label = new MutableLiveData<>(buildLabel());

        EventBus.getDefault().register(this);
    }

    private String buildLabel() {
        try {
            return product.computeBasePrice().format();
        } catch (ProductPriceNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public void selectProduct() {
        this.getOrderingContext().onAddToBasket(product);
    }

    public MutableLiveData<String> getLabel() {
        return label;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProductOrder productOrder) {
        // Identity match: an equal but different ProductOrder object does not rebuild the label.
        if (product == productOrder)
            label.postValue(buildLabel());
    }
}
