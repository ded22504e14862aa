/*
 * Presents one basket line: a quantity title, a price label and the product name, recomputed
 * whenever a ProductChangedEvent arrives whose count matches the context id. load, addItem and
 * removeItem each forward a request to the context. After that, the loading flag blocks further
 * requests until that event clears it. The string-set methods always report no match and accept
 * nothing.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.event.ProductChangedEvent;
import app.order.OrderItem;
import app.order.ProductOrder;
import app.ordering.OrderingContext;
import app.util.StringSet;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModelItem extends BaseViewModel implements StringSet {
    private final MutableLiveData<String> priceText;

    private final OrderItem item;


    private final CharSequence description;

    private final MutableLiveData<String> titleText;

    // Set while a request for this item is pending, cleared when the change event arrives
    private volatile boolean loading = false;

    public ModelItem(OrderingContext parent, OrderItem item) {
        super(parent);
        this.item = item;

        // Must follow the item assignment, since formatTitle and formatPrice both read it; the
        // description is read once here and events never refresh it.
        this.titleText = new MutableLiveData<>(this.formatTitle());
        priceText = new MutableLiveData<>(formatPrice());
        description = item.getProduct().describe();
        EventBus.getDefault().register(this);
    }

    private String formatTitle() {
        return String.valueOf(this.getItem().getQuantity());
    }

    private String formatPrice() {
        try {
            return this.getItem().getPrice().format();
        } catch (ProductPriceNotFoundException e) {
            return "ERROR";
        }
    }

    private ProductOrder getCart() {
        return getItem().getProduct();
    }

    @Override
    public boolean contains(String value) {
        return false;
    }

    @Override
    public boolean add(String value) {
        return false;
    }

    @Override
    public int value() {
        return this.item.getId().hashCode();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public void onRightIconClick() {
        if(!loading) {
            loading = true;
            getAppId().addBasketItem(this.getCart());
        }
    }

    public OrderItem getItem() {
        return this.item;
    }

    public CharSequence getSubtitle() {
        return description;
    }

    public MutableLiveData<String> getBodyData() {
        return this.titleText;
    }

    public MutableLiveData<String> getLabelData() {
        return this.priceText;
    }

    public CharSequence getTitle() {
        return getCart().getProduct().getName();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProductChangedEvent event) {
        // A null event, or one for another context id, is ignored and leaves loading set if it
        // was.
        if (event != null && this.getCartCount() == event.getCount()) {
            this.titleText.postValue(formatTitle());
            this.priceText.postValue(this.formatPrice());
            this.loading = false;
        }
    }

    /**
     * Sends the order item itself to addModifier, whereas onRightIconClick and onLeftIconClick send its
     * ProductOrder.
     */
    public void onActionClick() {
        if(!loading) {
            loading = true;
            getAppId().addModifier(this.item);
        }
    }

    public void onLeftIconClick() {
        if(!loading) {
            loading = true;
            getAppId().removeBasketItem( this.getCart());
        }
    }
}
