/*
 * Wraps one add-on group together with the product order it belongs to, plus a selected flag that
 * starts false and that ItemModel instances observe.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.catalog.ProductAddonGroup;
import app.order.ProductOrder;
import app.ordering.OrderingContext;

public class ItemAdapter extends BaseViewModel {
    private final MutableLiveData<Boolean> selected;

    private final ProductOrder cart;

    private final ProductAddonGroup product;

    public ItemAdapter(OrderingContext parent, ProductOrder cart, ProductAddonGroup product) {
        super(parent);
        this.cart = cart;
        this.product = product;
        this.selected = new MutableLiveData<>(Boolean.FALSE);
    }

    @Override
    public int value() {
        // Hashes the group name, so two groups with the same name give the same value.
        return this.product.getName().hashCode();
    }

    public MutableLiveData<Boolean> getSelected() {
        return selected;
    }

    public String getName() {
        return product.getName();
    }

    public ProductOrder getCart() {
        return this.cart;
    }
}
