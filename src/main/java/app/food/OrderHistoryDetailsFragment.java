/*
 * Shows one past order, named by orderRef, within a venue's ordering context. The first refresh
 * fetches the context, and onContextLoaded stores it and refreshes again. That call fetches the
 * order by reference. On success, onOrderLoaded prefers the context's own copy of the order,
 * merges the response into it, and builds three rows: details, a venue row and a switch row. A
 * missing reference is handed to the navigation controller on resume.
 */
package app.food;

import android.graphics.Color;
import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;

import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;

import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;

import app.ui.list.PlainListFragment;

import app.network.ApiResponse;

import app.ordering.OrderingContext;
import app.ordering.OrderingContextRegistry;
import app.ordering.OrderingRequests.OrderRequests;

import app.ordering.viewmodel.MallItem;
import app.ordering.viewmodel.OrderDetailViewModel;
import app.ordering.viewmodel.SwitchViewModel;

import app.order.Session;

import app.orders.Order;

public class OrderHistoryDetailsFragment extends PlainListFragment {

    private int localId;
    /**
     * Read from the "orderRef" argument; it is also what makes the fragment tag unique, for
     * example "FOOD_ORDER_HISTORY_DETAILS/" followed by the reference.
     */
    private String orderRef;

    private OrderingContext orderingContext;

    private final ItemStreamAdapter listState6 = new ItemStreamAdapter();

    public OrderHistoryDetailsFragment() {
        super(new ItemBackground(Color.WHITE), "FOOD_ORDER_HISTORY_DETAILS");
    }

    @Override
    public String getFragmentTag() {
        return "FOOD_ORDER_HISTORY_DETAILS/" + orderRef;
    }

    public static OrderHistoryDetailsFragment newInstance(String tag, int localId, String orderRef) {
        OrderHistoryDetailsFragment fragment = new OrderHistoryDetailsFragment();

        Bundle arguments = BaseItemFragment.newArguments(null, tag);

        arguments.putInt("localid", localId);
        arguments.putString("orderRef", orderRef);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);

        setCategory(SegueType.app_ordering.buildConfig(getDataState()));

        localId = arguments.getInt("localid");
        orderRef = arguments.getString("orderRef");
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return listState6;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null or empty references are handed to the navigation controller.
        if (orderRef == null || orderRef.isEmpty())
            NavigationController.getInstance().attach(this);
    }

    @Override
    public void refreshData() {
        startRefreshing();

        if (orderingContext == null) {
            OrderingContextRegistry.getInstance().withContext(localId, ctx -> this.onContextLoaded((OrderingContext) ctx));
            return;
        }

        // Only null skips the fetch; an empty reference is still requested.
        if (orderRef != null)
            OrderRequests
                    .fetchOrder(orderingContext, orderRef)
                    .subscribe(this::onOrderLoaded);
        else
            stopRefreshing();
    }

    private void onContextLoaded(OrderingContext ctx) {

        orderingContext = ctx;

        refreshData();
    }

    private void onOrderLoaded(ApiResponse<Order> response) {

        try {

            if (response.isSuccessful() && response.getData() != null) {

                // The context's cached order wins, so the rows update an object the rest of the
                // context already holds; the response is used directly only when the context
                // doesn't hold that order.
                Order order = orderingContext.getOrder(orderRef);

                if (order == null)
                    order = response.getData();

                if (order != null) {

                    // The session is read before the merge, so the details row gets the session
                    // the order held beforehand.
                    Session session = order.getSession();

                    // When the order came from the response itself, this merges the response into
                    // itself.
                    order.update(response.getData());

                    new ItemStreamBuilder(this, listState6)
                            .startNewItem()
                            .addItem(new OrderDetailViewModel(orderingContext, order, session))
                            .addItem(new MallItem(orderingContext))
                            .addItem(new SwitchViewModel(orderingContext, order))
                            .build();
                }
            }

        } catch (Exception e) {
            // Any exception while building is logged, and the spinner still stops below.
            MallcommApplication.logException(e);
        }

        stopRefreshing();
    }
}
