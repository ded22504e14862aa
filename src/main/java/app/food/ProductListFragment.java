/*
 * Lists the products of one menu category (productCategoryId) for a venue. The first refresh
 * fetches the OrderingContext. onContextLoaded builds the header's FoodProductViewModel, posts
 * MenuAction.Orders and refreshes again, which calls loadProducts. onProductsLoaded adds a
 * category header row, one ImageState row per product and the header binding. Because loadProducts
 * and the localId, orderingContext and listState2 fields are protected, a subclass can replace the
 * load step and keep the rest.
 */
package app.food;

import app.ui.binding.ListBaseBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;

import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MenuHelper.MenuAction;
import com.fenvaza.mallcomm.R;

import app.content.ItemStreamAdapter;
import app.content.ItemStreamBuilder;

import app.list.BaseItemFragment;
import app.list.ItemBackground;
import app.list.ItemDelegate;

import app.ui.list.RecyclerFragment;

import app.progress.BindingDelegate;

import app.network.ApiResponse;

import org.greenrobot.eventbus.EventBus;

import app.ordering.OrderingContext;
import app.ordering.OrderingContextRegistry;

import app.ordering.viewmodel.ShopListViewModel;
import app.ordering.viewmodel.FoodProductViewModel;
import app.ordering.viewmodel.ImageState;

import app.catalog.Category;

import app.catalog.Product;

public class ProductListFragment extends RecyclerFragment {

    protected int localId;
    /**
     * Read from "PRODUCT_CATEGORY_ID"; Bundle.getInt yields 0 when the key is absent.
     */
    private int productCategoryId;

    private ListBaseBinding binding;

    /**
     * Null until the context loads; bindInflatedView may bind it before that, and onContextLoaded
     * binds the real one.
     */
    private FoodProductViewModel adapter;
    protected OrderingContext orderingContext;

    protected final ItemStreamAdapter listState2 = new ItemStreamAdapter();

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
            binding.setData(adapter);
        }
    }

    @Override
    public String getFragmentTag() {
        return "FOOD_PRODUCT_LIST/" + localId;
    }

    public ProductListFragment() {
        super(new ItemBackground(Color.WHITE), "FOOD_PRODUCT_LIST");
    }

    public static ProductListFragment newInstance(String tag, int localId, int productCategoryId) {
        ProductListFragment fragment = new ProductListFragment();

        Bundle arguments = BaseItemFragment.newArguments(null, tag);

        arguments.putInt("localid", localId);
        arguments.putInt("PRODUCT_CATEGORY_ID", productCategoryId);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        super.readArguments(arguments);

        setCategory(SegueType.app_ordering.buildConfig(getDataState()));

        localId = arguments.getInt("localid");
        productCategoryId = arguments.getInt("PRODUCT_CATEGORY_ID");
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return listState2;
    }

    @Override
    public boolean canHandleMenuAction(MenuAction action) {

        // Orders becomes available only once the context exists; Search is always declined.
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
            // Search is a no-op, matching canHandleMenuAction.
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
        // The first call only starts the spinner and waits for the context; the second call from
        // onContextLoaded loads the products.
        startRefreshing();

        if (orderingContext == null) {
            OrderingContextRegistry.getInstance().withContext(localId, ctx -> this.onContextLoaded((OrderingContext) ctx));
            return;
        }

        loadProducts();
    }

    /**
     * Requires orderingContext to be set, which refreshData guarantees before calling it. The
     * result always arrives in onProductsLoaded.
     */
    protected void loadProducts() {
        orderingContext.loadMenuAsync(isReloading(), productCategoryId)
                .subscribe(this::onProductsLoaded);
    }

    private void onContextLoaded(OrderingContext ctx) {

        orderingContext = ctx;
        adapter = new FoodProductViewModel(ctx);

        if (binding != null)
            binding.setData(adapter);

        // Posted once the context is set, when canHandleMenuAction(Orders) starts returning true.
        EventBus.getDefault().post(MenuAction.Orders);
        refreshData();
    }

    /**
     * Rows are the category header first, then the products in the category's order, then the
     * binding row. Unlike the category list, there is no empty-state update. An error response
     * runs the location check, and the spinner stops on every path.
     */
    private void onProductsLoaded(ApiResponse<Category> response) {

        if (response.isSuccessful() && response.getData() != null) {

            ItemStreamBuilder stateUpdater = new ItemStreamBuilder(this, listState2);

            stateUpdater.begin();
            Category category = response.getData();

            if (category != null) {

                stateUpdater.add(new ShopListViewModel(orderingContext, category));

                for (Product product : category.getProducts()) {
                    stateUpdater.add(new ImageState(orderingContext, product));
                }
            }

            if (binding != null)
                stateUpdater.add(new BindingDelegate<>(binding));

            stateUpdater.end();
        } else if (response.isError())
            checkLocationEnabled();

        stopRefreshing();
    }

}
