/*
 * Summarises the session's basket for display: the total quantity as text, the formatted payable
 * total, and whether the item count is above zero. All three are read at construction and
 * recomputed together when a ProductChangedEvent carrying the context's id arrives.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.event.ProductChangedEvent;
import app.ordering.OrderingContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodProductViewModel extends BaseViewModel {
    private MutableLiveData<String> statusText;
    private MutableLiveData<String> countText;
    private MutableLiveData<Boolean> hasItems;

    public FoodProductViewModel(OrderingContext parent) {
        super(parent);
        this.countText = new MutableLiveData<>(this.loadCount());
        this.statusText = new MutableLiveData<>(this.loadStatus());
        this.hasItems = new MutableLiveData<>(this.loadHasItems());
        EventBus.getDefault().register(this);
    }


    private String loadCount() {
        // The count comes from getTotalQuantity, while loadHasItems tests getItemCount, a separate
        // session value.
        return String.valueOf(this.getApp().getTotalQuantity());
    }

    private String loadStatus() {
        return this.getApp().getTotals().getPayableTotal().format();
    }

    private boolean loadHasItems() {
        return this.getApp().getItemCount() > 0;
    }

    @Override
    public int value() {
        return 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<String> getCountText() {
        return countText;
    }

    public MutableLiveData<String> getStatusText() {
        return statusText;
    }

    public MutableLiveData<Boolean> getVisible() {
        return hasItems;
    }

    public MutableLiveData<Boolean> getBasketButtonVisible() { return getVisible(); }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProductChangedEvent event) {
        // Null events and events for other context ids leave all three values unchanged.
        if (event != null && this.getCartCount() == event.getCount()) {
            this.countText.postValue(this.loadCount());
            this.statusText.postValue(this.loadStatus());
            this.hasItems.postValue(this.loadHasItems());
        }
    }
}
