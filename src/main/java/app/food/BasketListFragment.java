/*
 * Shows the basket of one ordering venue, chosen by localId, as a list with one row per order
 * item, then a profile row, then the inflated header binding. The first refreshData asks the
 * registry for the OrderingContext. onContextLoaded stores it, builds the header's ButtonViewModel
 * and calls refreshData again, which now rebuilds the rows through onBasketUpdated. Between
 * onStart and onStop the fragment is registered on the default EventBus, and basket or order
 * change events whose id equals localId trigger the same rebuild.
 */
package app.food;

import app.ui.binding.ListItemBaseBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;

import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.R;

import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;

import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;

import app.ui.list.RecyclerFragment;

import app.progress.BindingDelegate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ordering.OrderingContext;
import app.ordering.OrderingContextRegistry;

import app.ordering.viewmodel.ButtonViewModel;
import app.ordering.viewmodel.ModelItem;
import app.ordering.viewmodel.ProfileViewModel;

import app.events.BasketChangedEvent;
import app.events.OrderChangedEvent;

import app.order.OrderItem;
import app.order.Session;

public class BasketListFragment extends RecyclerFragment {

    /**
     * Read from the "localid" argument; it keys the context lookup, the fragment tag and the
     * filter applied to incoming events.
     */
    private int localId;

    /**
     * Stays null until inflateStub delivers the view, and also if DataBindingUtil.bind returns
     * null, so every use is guarded.
     */
    private ListItemBaseBinding binding;
    /**
     * Null until the context loads, so bindInflatedView may first bind a null item;
     * onContextLoaded sets the real one once it exists.
     */
    private ButtonViewModel adapter;
    private OrderingContext orderingContext;

    /**
     * The provider handed to the list by createItemProvider, and the target every
     * ItemStreamBuilder in this class fills.
     */
    private final ItemStreamAdapter listState3 = new ItemStreamAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflateStub(v, R.layout.view_list_item_base, this::bindInflatedView);

        return v;
    }

    /**
     * Runs whether or not the context has loaded yet, so it binds whatever adapter currently
     * holds; onContextLoaded covers the case where the context arrives after inflation.
     */
    private void bindInflatedView(ViewStub stub, View inflated) {

        binding = DataBindingUtil.bind(inflated);

        if (binding != null) {
            binding.setLifecycleOwner(this);
            binding.setItem(adapter);
        }
    }

    @Override
    public String getFragmentTag() {
        // The tag carries the venue id; for example, localId 12 gives "FOOD_BASKET_LIST/12".
        return "FOOD_BASKET_LIST/" + localId;
    }

    public BasketListFragment() {
        super(new ItemBackground(Color.WHITE), "FOOD_BASKET_LIST");
    }

    public static BasketListFragment newInstance(String tag, int localId) {
        BasketListFragment fragment = new BasketListFragment();

        // The "localid" key written below is the one readArguments reads back.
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
        return listState3;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public void refreshData() {
        // With no context yet, this call only starts the spinner and defers, and the second pass
        // made from onContextLoaded stops it. With a context, it rebuilds synchronously and stops
        // at once.
        startRefreshing();

        if (orderingContext == null) {
            OrderingContextRegistry.getInstance().withContext(localId, ctx -> this.onContextLoaded((OrderingContext) ctx));
            return;
        }

        onBasketUpdated();
        stopRefreshing();
    }

    private void onContextLoaded(OrderingContext ctx) {

        orderingContext = ctx;
        adapter = new ButtonViewModel(ctx);

        if (binding != null)
            binding.setItem(adapter);

        // orderingContext is now set, so this re-entry takes the rebuild path and doesn't request
        // the context again.
        refreshData();
    }

    /**
     * Requires orderingContext to be non-null. Rows are added between begin and end in a fixed
     * order: the basket items, then the profile row, then the binding row if the header is
     * inflated. An empty basket still yields the profile row.
     */
    private void onBasketUpdated() {

        Session session = orderingContext.getBasketManager();
        ItemStreamBuilder stateUpdater = new ItemStreamBuilder(this, listState3);
        stateUpdater.begin();

        for (OrderItem item : session.getItems()) {

            stateUpdater.add(new ModelItem(orderingContext, item));
        }

        stateUpdater.add(new ProfileViewModel(orderingContext));

        if (binding != null)
            stateUpdater.add(new BindingDelegate<>(binding));

        stateUpdater.end();
    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus throws if a subscriber registers twice, so the check keeps repeated starts
        // harmless.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {

        // Unregistering before super.onStop stops events from triggering refreshes while the
        // fragment is stopped.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onStop();
    }

    /**
     * Delivered on the main thread because refreshData rebuilds the list. Events for other venues
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasketChangedEvent evt) {

        if (evt != null && this.localId == evt.getId())
            refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderChangedEvent evt) {

        if (evt != null && this.localId == evt.getId())
            refreshData();
    }
}
