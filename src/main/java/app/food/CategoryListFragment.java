/*
 * Lists the menu categories of one ordering venue. On the first refresh it gets the
 * OrderingContext. If that context has no basket, the fragment loads one, and when a session comes
 * back it asks the user whether to continue it. Every path that gets past the prompt ends in
 * bindAdapter, which creates the header view model, posts MenuAction.Orders and calls refreshData
 * again. That call loads the restaurant and fills one row per category plus the header binding.
 * The Orders menu action shows the intro once a context exists, and Search is reported as
 * unhandled.
 */
package app.food;

import app.json.JsonList;

import app.ui.binding.ListBaseBinding;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;

import com.fenvaza.mallcomm.Helpers.AlertDialogs;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuHelper.MenuAction;
import com.fenvaza.mallcomm.R;

import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;

import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;

import app.ui.list.RecyclerFragment;

import app.progress.BindingDelegate;

import java.util.TimeZone;

import java.util.Objects;

import app.network.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import app.ordering.OrderingContext;
import app.ordering.OrderingContextRegistry;

import app.ordering.viewmodel.ShopItemViewModel;
import app.ordering.viewmodel.FoodProductViewModel;

import app.order.Session;

import app.catalog.Category;

public class CategoryListFragment extends RecyclerFragment {

    private int localId;
    private ListBaseBinding binding;
    /**
     * Null until bindAdapter runs, which may wait on the user's answer to the order prompt.
     */
    private FoodProductViewModel adapter;
    private OrderingContext orderingContext;

    private final ItemStreamAdapter listState4 = new ItemStreamAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflateStub(v, R.layout.view_list_base, this::bindInflatedView);

        return v;
    }

    private void bindInflatedView(ViewStub stub, View inflated) {
        binding = DataBindingUtil.bind(inflated);
        if (binding != null) {
            binding.setLifecycleOwner(this);
            // adapter may still be null here; bindAdapter binds the real model later if the view
            // was inflated first.
            binding.setData(adapter);
        }
    }

    @Override
    public String getFragmentTag() {
        return "FOOD_CATEGORY_LIST/" + localId;
    }

    public CategoryListFragment() {
        super(new ItemBackground(Color.WHITE), "FOOD_CATEGORY_LIST");
    }

    public static CategoryListFragment newInstance(String tag, int localId) {
        CategoryListFragment fragment = new CategoryListFragment();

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
        return listState4;
    }

    @Override
    public boolean canHandleMenuAction(MenuAction action) {

        // Orders becomes available only after the context has loaded; Search is always declined
        // here.
        switch(action) {

            case Orders:
                return orderingContext != null;
            case Search:
                return false;
            default:
                return super.canHandleMenuAction(action);
        }
    }

    @Override
    public void handleMenuAction(MenuAction action) {

        switch(action) {
            // Search does nothing here, which matches canHandleMenuAction declining it.
            case Search:

                break;
            case Orders:

                if (orderingContext != null)
                    orderingContext.showIntro();

                break;
            default:
                super.handleMenuAction(action);
                break;
        }
    }

    @Override
    public void refreshData() {
        // On the first load the spinner stays on through the context fetch, a possible prompt and
        // bindAdapter, until onCategoriesLoaded stops it.
        startRefreshing();

        if (orderingContext == null) {
            OrderingContextRegistry.getInstance().withContext(localId, ctx -> this.onContextLoaded((OrderingContext) ctx));
            return;
        }

        // The isReloading flag is passed through to the load, and the result always lands in
        // onCategoriesLoaded.
        orderingContext.loadRestaurantAsync(isReloading())
            .subscribe(this::onCategoriesLoaded);
    }

    private void onContextLoaded(OrderingContext ctx) {

        orderingContext = ctx;

        // With a basket already present the prompt is skipped; otherwise the basket is fetched and
        // showOrderPrompt decides.
        if (ctx.hasBasket())
            bindAdapter();
        else
            orderingContext.loadBasketAsync().subscribe(this::showOrderPrompt);
    }

    /**
     * If the activity is gone or finishing, neither the dialog nor bindAdapter runs. A failed
     * response, or one with no data, skips the prompt and goes straight to bindAdapter.
     */
    private void showOrderPrompt(ApiResponse<Session> response) {

        Activity activity = getActivity();

        if (activity != null && !activity.isFinishing()) {

            if (response.isSuccessful() && response.getData() != null) {

                String msgTitle = MallcommApplication.getStringRes(R.string.order_in_prompt_title);
                String msgBody = MallcommApplication.getStringRes(R.string.order_in_prompt_message);

                String textYes = MallcommApplication.getStringRes(R.string.order_in_prompt_yes);
                String textNo = MallcommApplication.getStringRes(R.string.order_in_prompt_no);

                // The placeholder is filled with the session date in the device's default time
                // zone, using the pattern "dd MMM yyyy HH:mm": day, short month name, four-digit
                // year and 24-hour time.
                if (msgBody.contains("{{date_time}}"))
                    msgBody = msgBody.replace("{{date_time}}", response.<Session>getData().getDate().formatIn(TimeZone.getDefault(), "dd MMM yyyy HH:mm"));

                Dialog confirm = AlertDialogs.createYesNoDialog(
                        activity,
                        msgTitle,
                        msgBody,
                        textYes,
                        textNo,
                        res -> onConfirmResult(response, (Boolean)res)
                );

                confirm.show();
            } else
                bindAdapter();
        }
    }

    /**
     * Only an explicit true adopts the fetched session as the basket. False or null leaves the
     * context's basket unchanged, and bindAdapter runs in every case.
     */
    private void onConfirmResult(ApiResponse<Session> response, Boolean result) {

        if (result != null && result)
            orderingContext.setBasketManager(response.getData());

        bindAdapter();
    }

    private void bindAdapter() {

        // requireNonNull throws if this is reached before onContextLoaded has stored the context.
        adapter = new FoodProductViewModel(Objects.requireNonNull(orderingContext));

        if (binding != null)
            binding.setData(adapter);

        // Posted after the context is set, when canHandleMenuAction(Orders) starts returning true.
        EventBus.getDefault().post(MenuAction.Orders);

        refreshData();
    }

    /**
     * The empty state is driven by whether the category list is empty. An error response leads to
     * the location check. A response that is neither successful nor an error leaves the list
     * untouched. The spinner stops on every path.
     */
    private void onCategoriesLoaded(ApiResponse<JsonList<Category>> response) {

        if (response.isSuccessful() && response.getData() != null) {

            JsonList<Category> categories = response.getData();

            ItemStreamBuilder stateUpdater = new ItemStreamBuilder(this, listState4);

            stateUpdater.begin();

            for (Category category : categories.getItems())
                stateUpdater.add(new ShopItemViewModel(orderingContext, category));

            if (binding != null)
                stateUpdater.add(new BindingDelegate<>(binding));

            this.selectionHelper.updateState(categories.getItems().size() == 0, getCategory(), null, null, getTitle());
            stateUpdater.end();

        } else if (response.isError())
            checkLocationEnabled();

        stopRefreshing();
    }
}
