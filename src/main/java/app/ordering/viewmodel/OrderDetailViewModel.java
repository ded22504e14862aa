/*
 * Backs the order detail screen for a placed Order, a current Session, or both. The constructor
 * fills rows with one DetailState per session item and extraRows with price summary lines. It then
 * sets code, time and summary from the Order when one is given. An OrderTotals event for this
 * context and session rebuilds both lists, and an OrderLineEvent for the order id updates the
 * order and its status text.
 */
package app.ordering.viewmodel;

import android.graphics.Color;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;

import app.fulfilment.FulfilmentMode;
import app.orders.Order;
import app.history.OrderInfo;
import app.history.OrderLineEvent;
import app.ordering.OrderingContext;
import app.order.OrderItem;
import app.order.OrderTotals;
import app.order.Session;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailViewModel extends ModelViewModel {

    /**
     * Each of these is handed out as read-only LiveData, except summary, whose getter returns the
     * MutableLiveData itself.
     */
    private final MutableLiveData<Boolean> hasItem = new MutableLiveData<>();
    private final MutableLiveData<String> code = new MutableLiveData<>();
    private final MutableLiveData<String> time = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> summary = new MutableLiveData<>();
    private final MutableLiveData<List<DetailState>> rows = new MutableLiveData<>();
    private final MutableLiveData<List<SummaryItem>> extraRows = new MutableLiveData<>();

    private final Order item;
    private final Session detail;

    public OrderDetailViewModel(OrderingContext app, Order item, Session detail) {
        super(app, detail);
        this.item = item;
        this.detail = detail;

        // Both lists are built before the order fields; they read getModel, which returns the same
        // Session as detail.
        rows.setValue(buildOrderRows());
        extraRows.setValue(buildItemRows());

        // With no Order, hasItem is false and code, time and summary are never given a value.
        hasItem.setValue(item != null);
        if (item != null) {
            code.setValue(item.getId());
            time.setValue(item.getScheduledTime().formatIn(TimeZone.getDefault(), MallHelper.getDateFormatPattern()));
            summary.setValue(item.getStatus().getDisplayText());
        }

        EventBus.getDefault().register(this);
    }

    private List<DetailState> buildOrderRows() {
        Session detail = getModel();
        // Without a Session there are no item rows; each DetailState gets the same context and
        // session as this view model.
        if (detail != null) {
            OrderingContext app = getApp();
            List<DetailState> list = new ArrayList<>();
            for (OrderItem orderItem : detail.getItems()) {
                list.add(new DetailState(app, getModel(), orderItem));
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    // Summary rows come from the placed order's info if present, else from the current session's totals.
    private List<SummaryItem> buildItemRows() {
        final Session model = getModel();
        final int green = Color.parseColor("#0ABF53");
        // The info fields are numbers turned into text through getPriceFormatter, while the
        // session branch formats its Money values directly.
        if (item != null && item.getDetails().getInfo() != null) {
            final OrderingContext app = getApp();
            List<SummaryItem> list = new ArrayList<>();
            OrderInfo info1 = item.getDetails().getInfo();
            list.add(new SummaryItem(app, model, true, MallcommApplication.getStringRes(R.string.order_detail_items_title), app.getPriceFormatter(info1.subtotal).format(), Color.BLACK));
            // The service fee row appears only for a non-zero fee and is coloured green; only the
            // items and total rows are bold.
            if (info1.serviceFee != 0) {
                list.add(new SummaryItem(app, model, false, MallcommApplication.getStringRes(R.string.order_detail_service_fee_title), app.getPriceFormatter(info1.serviceFee).format(), green));
            }

            // Example: a delivery order with serviceFee 0 and deliveryFee 0 gives four rows, in
            // this order: items (bold), delivery fee (green), tip, and total (bold).
            if (info1.fulfilmentMode == FulfilmentMode.delivery) {
                int itemColor = info1.deliveryFee == 0 ? green : Color.BLACK;
                list.add(new SummaryItem(app, model, false, MallcommApplication.getStringRes(R.string.order_detail_delivery_fee_title), app.getPriceFormatter(info1.deliveryFee).format(), itemColor));
            }

            list.add(new SummaryItem(app, model, false, MallcommApplication.getStringRes(R.string.order_detail_tip_title), app.getPriceFormatter(info1.tip).format(), Color.BLACK));
            list.add(new SummaryItem(app, model, true, MallcommApplication.getStringRes(R.string.payment_total_title), app.getPriceFormatter(info1.total).format(), Color.BLACK));
            return list;
        } else if (model != null) {
            final OrderingContext app = getApp();
            OrderTotals copy = model.getTotals();
            List<SummaryItem> list = new ArrayList<>();
            list.add(new SummaryItem(app, model, true, MallcommApplication.getStringRes(R.string.order_detail_items_title), copy.getItemTotal().format(), Color.BLACK));
            // This branch mirrors the info branch. getBasePrice fills the service fee row and
            // getGrossTotal the delivery fee row, with the same zero tests deciding whether each
            // appears and in which colour.
            if (!copy.getBasePrice().isZero()) {
                list.add(new SummaryItem(app, model, false, MallcommApplication.getStringRes(R.string.order_detail_service_fee_title), copy.getBasePrice().format(), green));
            }

            if (copy.getCalculator().getMode() == FulfilmentMode.delivery) {
                int itemColor = copy.getGrossTotal().isZero() ? green : Color.BLACK;
                list.add(new SummaryItem(app, model, false, MallcommApplication.getStringRes(R.string.order_detail_delivery_fee_title), copy.getGrossTotal().format(), itemColor));
            }

            list.add(new SummaryItem(app, model, false, MallcommApplication.getStringRes(R.string.order_detail_tip_title), copy.getTipAmount().format(), Color.BLACK));
            list.add(new SummaryItem(app, model, true, MallcommApplication.getStringRes(R.string.payment_total_title), copy.getPayableTotal().format(), Color.BLACK));
            return list;
        } else if (item != null) {
            final OrderingContext app = getApp();
            List<SummaryItem> list = new ArrayList<>();
            list.add(new SummaryItem(app, null, true, MallcommApplication.getStringRes(R.string.payment_total_title), item.getTotal().format(), Color.BLACK));
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public int value() {
        // Always 0, so instances cannot be told apart by value.
        return 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public LiveData<String> getCode() {
        return code;
    }

    public LiveData<String> getTime() {
        return time;
    }

    public LiveData<Boolean> getHasItem() {
        return hasItem;
    }

    public LiveData<List<DetailState>> getRows() {
        return rows;
    }

    public MutableLiveData<CharSequence> getSummary() {
        return summary;
    }

    public LiveData<List<SummaryItem>> getExtraRows() {
        return extraRows;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderTotals orderTotals) {
        // All three must match: the totals' mall id equals this context id, a Session exists, and
        // its uuid equals the totals' order id. Both lists are then rebuilt from scratch.
        if (orderTotals != null && getAppId() == orderTotals.getMallId() && getModel() != null && getModel().getUuid().equals(orderTotals.getOrderId())) {
            rows.postValue(buildOrderRows());
            extraRows.postValue(buildItemRows());
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderLineEvent event) {
        // Only summary is refreshed here; code, time and extraRows keep the values set earlier.
        if (item != null && event != null && event.getOrderId().equals(item.getId())) {
            item.applyUpdate(event);
            summary.postValue(item.getStatus().getDisplayText());
        }
    }
}
