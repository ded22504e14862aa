/*
 * List row for a placed Order, exposing its id, item count, amount, name and a formatted date and
 * time. The title is built from the status display text and rebuilt when an OrderLineEvent for the
 * same order id arrives. publishUpdate opens the details fragment for this order.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationController;

import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;

import app.orders.Order;
import app.history.OrderLineEvent;
import app.food.OrderHistoryDetailsFragment;
import app.util.IntSource;
import app.util.ScheduleTime;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderHistoryItem implements IntSource {

    private Order item;
    private MutableLiveData<CharSequence> title;

    public OrderHistoryItem(Order item) {
        this.item = item;
        this.title = new MutableLiveData<>(buildTitle());
        EventBus.getDefault().register(this);
    }

    private CharSequence buildTitle() {
        return item.getStatus().getDisplayText();
    }

    @Override
    public int value() {
        // Rows are keyed by the hash of the order id string.
        return item.getId().hashCode();
    }

    public String getTimeRange() {
        ScheduleTime time = item.getScheduledTime();
        // Both parts use the device's default time zone; the date uses the app's pattern and the
        // time uses 24-hour HH:mm, joined by " | ".
        return time.formatIn(TimeZone.getDefault(), MallHelper.getDateFormatPattern()) + " | " + time.formatIn(TimeZone.getDefault(), "HH:mm");
    }

    public int getCount() {
        return item.getItemCount();
    }

    public String getAmountText() {
        return String.valueOf(item.getDetails().getAmount());
    }

    public String getCode() {
        return item.getId();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<CharSequence> getTitle() {
        return title;
    }

    public CharSequence getDisplayCode() {
        return this.getCode();
    }

    public String getName() {
        return item.getDetails().getName();
    }

    public void publishUpdate() {
        // The order id is passed as both the first and the third argument, with the item count
        // between them.
        NavigationController.getInstance().getCurrentTarget()
                .show(OrderHistoryDetailsFragment.newInstance(getCode(), getCount(), getCode()));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderLineEvent event) {
        // Matched by order id string; the update is applied to the Order before the title is
        // rebuilt from its new status.
        if (event != null && event.getOrderId().equals(item.getId())) {
            item.applyUpdate(event);
            title.postValue(buildTitle());
        }
    }

}
