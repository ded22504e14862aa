/*
 * Runs the payment step of checkout for one venue's basket. The first refresh fetches the
 * OrderingContext. For a non-empty basket, onContextLoaded fetches the order made from the basket,
 * updates it, attaches each returned order to the session and refreshes. refreshData rebuilds
 * three rows each time, with a new StatusModel whose failure callback navigates back. Payment
 * flows from startPayment through checkPaymentReady to submitPayment, and the result comes back in
 * onPaymentLoaded.
 */
package app.food;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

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

import app.ordering.viewmodel.ItemViewModel;
import app.ordering.viewmodel.OrderDetailViewModel;
import app.ordering.viewmodel.StatusModel;

import app.order.Session;

import app.orders.Order;
import app.ui.binding.ItemFoodOrderSummaryBinding;


public class OrderCheckoutPayFragment extends PlainListFragment {

    private int localId;
    private OrderingContext orderingContext;

    /**
     * Recreated on every refreshData, each instance tied to onPaymentFailed.
     */
    private StatusModel paymentStepBinding;
    private ItemFoodOrderSummaryBinding orderBinding;

    private final ItemStreamAdapter listState5 = new ItemStreamAdapter();

    private String selectedPaymentMethod = null;
    /**
     * Taken from the session when payment starts, then replaced by the order the payment call
     * returns.
     */
    private Order currentOrder;

    @Override
    public String getFragmentTag() {
        return "FOOD_ORDER_CHECKOUT_PAY/" + localId;
    }

    public OrderCheckoutPayFragment() {
        super(new ItemBackground(Color.WHITE), "FOOD_ORDER_CHECKOUT_PAY");
    }

    public static OrderCheckoutPayFragment newInstance(String tag, int localId) {
        OrderCheckoutPayFragment fragment = new OrderCheckoutPayFragment();
        Bundle arguments = BaseItemFragment.newArguments(null, tag);
        arguments.putInt("localid", localId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);

        setCategory(SegueType.app_ordering.buildConfig(getDataState()));

        localId = arguments.getInt("localid");
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return listState5;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The null check covers resumes that happen before the context has loaded; an empty basket
        // hands the fragment to the navigation controller.
        if (orderingContext != null && orderingContext.getBasketManager().getItemCount() == 0)
            NavigationController.getInstance().attach(this);
    }

    @Override
    public void refreshData() {
        startRefreshing();

        if (orderingContext == null) {
            OrderingContextRegistry.getInstance().withContext(localId, ctx -> this.onContextLoaded((OrderingContext) ctx));
            return;
        }

        // Same empty-basket handling as onResume, applied on every rebuild.
        if (orderingContext.getBasketManager().getItemCount() == 0)
            NavigationController.getInstance().attach(this);

        paymentStepBinding = new StatusModel(orderingContext, this::onPaymentFailed);

        // Rows go in this order: the payment status, the summary (the session and the order
        // made from it, once there is one), then the item whose action is startPayment.
        new ItemStreamBuilder(this, listState5)
                .startNewItem()
                .addItem(paymentStepBinding)
                .addItem(new OrderDetailViewModel(orderingContext, orderingContext.getBasketManager().getOrder(), orderingContext.getBasketManager()))
                .addItem(new ItemViewModel(
                        orderingContext,
                        this::startPayment))
                .build();

        stopRefreshing();
    }

    // Every path returns false, so startPayment never goes past this check.
    private boolean checkPaymentReady() {

        // Without a context there is nothing to pay through, and no toast is shown.
        if (this.orderingContext == null)
            return false;

        if (this.selectedPaymentMethod == null) {
            orderingContext.showErrorToast(MallcommApplication.getStringRes(R.string.order_payment_method_none_selected_error));
            return false;
        }

        // With a method chosen, its text is shown as an info toast.
        orderingContext.showInfoToast(this.selectedPaymentMethod);

        return false;
    }

    private void onContextLoaded(OrderingContext ctx) {

        orderingContext = ctx;

        // The basket becomes an order (or finds the one made from it), which takes the basket's
        // totals; the screen is built again with it.
        Session session = ctx.getBasketManager();
        // An empty basket skips the order requests entirely.
        if (session.getItemCount() > 0)
            OrderRequests.fetchOrderBasket(ctx, session).subscribe(resp -> onOrderLoaded(session, (ApiResponse<Order>) resp));

        // Runs without waiting for the order requests, so the first rows show the session before
        // any order is attached; onOrderLoaded refreshes again later.
        refreshData();
    }

    /**
     * A fetched order is attached at once, then sent through updateOrder. A successful update
     * replaces it with the updated order, and the screen refreshes whatever the update returned. A
     * failed fetch only shows its error, with no refresh.
     */
    private void onOrderLoaded(Session session, ApiResponse<Order> response) {
        if (response.isSuccessful() && response.getData() != null) {
            session.attachOrder(response.getData());
            OrderRequests.updateOrder(orderingContext, session, response.getData()).subscribe(resp -> {
                if (resp.isSuccessful() && resp.getData() != null)
                    session.attachOrder((Order) resp.getData());
                refreshData();
            });
        } else {
            orderingContext.showErrorToast(response.getError());
        }
    }

    private void startPayment() {

        if (!checkPaymentReady())
            return;

        // Guards the session lookup below; without an order in the session, no payment request is
        // sent.
        if (orderingContext == null)
            return;

        Session session = orderingContext.getBasketManager();

        currentOrder = session.getOrder();

        if (currentOrder != null)
            OrderRequests
                .submitPayment(orderingContext, session, currentOrder)
                .subscribe(resp -> onPaymentLoaded(session, resp));
    }

    /**
     * On failure the error text is shown as an info toast, and currentOrder and the session keep
     * their previous order.
     */
    private void onPaymentLoaded(Session session, ApiResponse<Order> response) {

        if (response.isSuccessful() && response.getData() != null) {

            // The returned order replaces currentOrder, and the session then keeps that
            // returned order.
            currentOrder = response.getData();

            session.setOrder(currentOrder);

            onPaymentStepChanged(currentOrder);

        } else {

            orderingContext.showInfoToast(response.getError());
        }
    }

    /**
     * Logs, then navigates back, but only when a context exists.
     */
    private void onPaymentFailed() {
        if (orderingContext != null) {
            MallcommApplication.log("selectPaymentMethod","session == null && orderingContext != null");
            NavigationController.getInstance().goBack();
        }
    }

    /**
     * The order argument isn't read; the call re-runs checkPaymentReady for its toasts.
     */
    private void onPaymentStepChanged(Order order) {
        checkPaymentReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
