/*
 * Lists the user's past orders, with no venue context involved. refreshData fetches them, and
 * onOrdersLoaded first stops the spinner. On success it then adds one row per order and sets the
 * empty state when the list is empty. A failed response leaves the previous rows unchanged.
 */
package app.food;

import app.json.JsonList;

import android.graphics.Color;
import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.SegueType;

import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;

import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;

import app.ui.list.RecyclerFragment;

import app.network.ApiResponse;

import app.ordering.OrderingRequests.OrderRequests;

import app.ordering.OrderItem;

import app.orders.Order;

public class OrderHistoryListFragment extends RecyclerFragment {

    private final ItemStreamAdapter listState7 = new ItemStreamAdapter();

    public OrderHistoryListFragment() {
        super(new ItemBackground(Color.WHITE), "FOOD_ORDER_HISTORY_LIST");
    }

    @Override
    public String getFragmentTag() {
        // The tag has no suffix, unlike the venue-scoped lists.
        return "FOOD_ORDER_HISTORY_LIST";
    }

    public static OrderHistoryListFragment newInstance(String tag) {
        OrderHistoryListFragment fragment = new OrderHistoryListFragment();

        Bundle arguments = BaseItemFragment.newArguments(null, tag);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);

        setCategory(SegueType.app_ordering.buildConfig(getDataState()));
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return listState7;
    }

    @Override
    public void refreshData() {
        // No OrderingContext is needed here, so the fetch starts immediately.
        startRefreshing();

        OrderRequests
                .fetchOrders()
                .subscribe(this::onOrdersLoaded);
    }

    /**
     * Stopping the spinner first means it stops even when the response fails and nothing below
     * runs.
     */
    private void onOrdersLoaded(ApiResponse<JsonList<Order>> response) {
        stopRefreshing();

        if (response.isSuccessful() && response.getData() != null) {

            JsonList<Order> orders = response.getData();

            ItemStreamBuilder stateUpdater = new ItemStreamBuilder(this, listState7);

            stateUpdater.begin();

            for (Order order : orders.getItems())
                stateUpdater.add(new OrderItem(order));

            this.selectionHelper.updateState(orders.getItems().size() == 0, getCategory(), null, null, getTitle());
            stateUpdater.end();
        }
    }

}
