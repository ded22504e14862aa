/*
 * Exposes five figures from the session's order totals as formatted strings, each in its own
 * LiveData and recomputed when an OrderTotals event arrives for this context and this session's
 * order. Each field holds a total regardless of its name: userIdText the item total, nameText the
 * tip, addressText the base price, phoneText the gross total and postcodeText the payable total.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.order.OrderTotals;
import app.ordering.OrderingContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileViewModel extends BaseViewModel {

    private final MutableLiveData<String> nameText;

    private final MutableLiveData<String> phoneText;


    private final MutableLiveData<String> addressText;


    private final MutableLiveData<String> userIdText;


    private final MutableLiveData<String> postcodeText;

    public ProfileViewModel(OrderingContext parent) {
        super(parent);
        // Every initial value is read from the totals here, so the session must already have
        // totals when this model is built.
        this.userIdText = new MutableLiveData<>(this.loadUserId());
        nameText = new MutableLiveData<>(this.loadName());
        addressText = new MutableLiveData<>(this.loadAddress());
        phoneText = new MutableLiveData<>(this.loadPhone());
        postcodeText = new MutableLiveData<>(this.loadPostcode());

        EventBus.getDefault().register(this);
    }

    private String loadName() {
        return this.getApp().getTotals().getTipAmount().format();
    }

    private String loadPhone() {
        return this.getApp().getTotals().getGrossTotal().format();
    }

    private String loadAddress() {
        return this.getApp().getTotals().getBasePrice().format();
    }

    private String loadUserId() {
        return this.getApp().getTotals().getItemTotal().format();
    }

    private String loadPostcode() {
        return this.getApp().getTotals().getPayableTotal().format();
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

    public MutableLiveData<String> getSubtitle() {
        return nameText;
    }

    public MutableLiveData<String> getCaption() {
        return phoneText;
    }

    public MutableLiveData<String> getValue() {
        return addressText;
    }

    public MutableLiveData<String> getTitle() {
        return userIdText;
    }

    public MutableLiveData<String> getFooter() {
        return postcodeText;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderTotals event) {
        // The mall id must equal the context id and the order id must equal the session's uuid; an
        // event for another order of the same context changes nothing.
        if(event != null && this.getCartCount() == event.getMallId() && this.getApp().getUuid().equals(event.getOrderId())) {
            this.userIdText.postValue(this.loadUserId());
            this.nameText.postValue(this.loadName());
            this.addressText.postValue(this.loadAddress());
            this.phoneText.postValue(this.loadPhone());
            this.postcodeText.postValue(this.loadPostcode());
        }
    }
}
