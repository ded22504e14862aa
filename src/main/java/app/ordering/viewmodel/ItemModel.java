/*
 * Presents one product option of an add-on group: its price label, its quantity in the group's
 * order, and a combined flag that is false only when the group is selected and the option has no
 * quantity. The constructor reads the initial values from the order and then feeds hasQuantity and
 * the group's selection into a MediatorLiveData. Two bus handlers recompute the quantity when the
 * same ItemAdapter instance is posted, and the price when the same ProductOrder is posted. addItem
 * and removeItem change the order and post both objects, so every model sharing them recomputes.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.catalog.ProductOption;
import app.content.Money;
import app.order.ProductOrder;
import app.ordering.OrderingContext;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ItemModel extends BaseViewModel {
    private final MutableLiveData<String> quantityText;

    private final MutableLiveData<String> priceText;
    private final ItemAdapter cart;
    private final ProductOption cartItem;
    private final MutableLiveData<Boolean> hasQuantity;

    private final MediatorLiveData<Boolean> mediator;

    public ItemModel(OrderingContext parent, ItemAdapter cart, ProductOption cartItem) {
        super(parent);
        this.cart = cart;

        this.cartItem = cartItem;
        // Must come after cart and cartItem are assigned, since formatPrice reads both.
        this.priceText = new MutableLiveData<>(formatPrice());

        final int quantity = cart.getCart().quantityOf(this.cartItem);

        hasQuantity = new MutableLiveData<>(quantity > 0);
        quantityText = new MutableLiveData<>(String.valueOf(quantity));
        mediator = new MediatorLiveData<>();

        // Recomputed whenever the quantity or the group selection changes
        mediator.addSource(this.hasQuantity, (opt) -> updateFromCart(cart,opt));
        mediator.addSource(this.cart.getSelected(), this::updateFromQuantity);
        EventBus.getDefault().register(this);

    }

    /**
     * A zero price gives an empty label, a formatted amount X gives "+ X", and a price the order
     * cannot find gives "ERROR".
     */
    private String formatPrice() {
        try {
            Money price = cart.getCart().priceOf(this.cartItem).getGross();

            if(price.isZero()) {
                return "";
            }

            return "+ " + price.format();
        } catch (ProductPriceNotFoundException e) {
            return "ERROR";
        }
    }

    /**
     * A null on either side, or an unselected group, gives true to mediator.p; only a selected
     * group with a false quantity flag gives false. For example, selected true with quantity 0
     * gives false.
     */
    private void updateFromCart(ItemAdapter cart, Boolean qty) {
        Boolean catSelected = cart.getSelected().getValue();

      mediator.setValue(catSelected == null || qty == null || !catSelected || qty.booleanValue());
    }

    private void updateFromQuantity(Boolean catSelected) {
        Boolean qty = this.hasQuantity.getValue();
        mediator.setValue(catSelected == null || qty == null || !catSelected || qty);
    }

    @Override
    public int value() {
        return this.cartItem.getId();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public LiveData<Boolean> getHasQuantity() {
        return hasQuantity;
    }

    public String getProductName() {
        return this.cartItem.getName();
    }

    public MutableLiveData<String> getQuantityText() {
        return quantityText;
    }

    public MutableLiveData<String> getPriceText() {
        return priceText;
    }

    public LiveData<Boolean> getResult() {
        return mediator;
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ItemAdapter cart) {
        // Compares by identity, so only the adapter this model was built with triggers a quantity
        // recompute.
        if(this.cart == cart) {
            int quantity = this.cart.getCart().quantityOf(this.cartItem);
            this.quantityText.postValue(String.valueOf(quantity));
            this.hasQuantity.postValue(quantity > 0);
        }
    }

    public void addItem() {
        // A non-positive result from addDefault posts nothing, so no other model recomputes.
        if(cart.getCart().addDefault(this.cartItem) > 0) {
            EventBus.getDefault().post(this.cart);
            EventBus.getDefault().post(cart.getCart());
        }
    }

    public void removeItem() {
        if(cart.getCart().removeAddon(this.cartItem) > 0) {
            EventBus.getDefault().post(this.cart);
            EventBus.getDefault().post(this.cart.getCart());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProductOrder source) {
        if(this.cart.getCart() == source)
            this.priceText.postValue(formatPrice());
    }
}
