/*
 * Shows one product of an ordering context as a list of rows: a picture, a counter, a group row
 * for each dimension followed by one row per value, a group row for each add-on set followed by
 * one row per option, and a final add row. newInstance puts the context and product ids in the
 * arguments, and readArguments reads the product id back. loadProducts fetches the product, and
 * onProductLoaded builds the rows around a ProductOrder that is shared with every group and the
 * add row.
 */
package app.food;

import android.os.Bundle;

import app.catalog.DimensionValue;
import app.catalog.Product;
import app.catalog.ProductAddonGroup;
import app.catalog.ProductDimension;
import app.catalog.ProductOption;

import app.content.ItemStreamBuilder;

import app.list.BaseItemFragment;

import app.network.ApiResponse;

import app.order.ProductOrder;

import app.ordering.viewmodel.CounterModel;
import app.ordering.viewmodel.DetailModel;
import app.ordering.viewmodel.DetailsViewModel;
import app.ordering.viewmodel.FoodAddItem;
import app.ordering.viewmodel.ImageModel;
import app.ordering.viewmodel.ItemAdapter;
import app.ordering.viewmodel.ItemModel;

import app.store.BasketStore;

/**
 * One product of the ordering context of localId: its picture and description, a choice for each
 * dimension, its add-ons, and the row that adds it to the basket. The product being made up is
 * kept in the BasketStore, so the choices survive a refresh. The context, the basket bar and the
 * menu actions are the product list's.
 */
public class ProductDetailFragment extends ProductListFragment {

    private int productId;

    public static ProductDetailFragment newInstance(String tag, int localId, int productId) {
        ProductDetailFragment fragment = new ProductDetailFragment();

        Bundle arguments = BaseItemFragment.newArguments(null, tag);

        arguments.putInt("localid", localId);
        arguments.putInt("PRODUCT_ID", productId);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public String getFragmentTag() {
        // Holds both ids, so the tag differs for each product of each context.
        return "FOOD_PRODUCT_DETAIL/" + localId + "/" + productId;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // The parent reads its own arguments first, localId among them.
        super.readArguments(arguments);

        productId = arguments.getInt("PRODUCT_ID");
    }

    @Override
    protected void loadProducts() {
        orderingContext.getItemAsync(productId)
                .subscribe(this::onProductLoaded);
    }

    private void onProductLoaded(ApiResponse<Product> response) {
        // A failed response and a response without data both give null; no rows are built then,
        // but refreshing still stops below.
        Product product = response.isSuccessful() ? response.getData() : null;

        if (product != null) {
            ProductOrder order = BasketStore.getInstance().get(productId);
            // The comparison is by reference. A stored order is reused only when it was built for
            // this very Product instance; otherwise a new order replaces it under the same product
            // id, and its earlier choices are lost.
            if (order == null || order.getProduct() != product) {
                order = new ProductOrder(orderingContext, product);
                BasketStore.getInstance().put(productId, order);
            }

            ItemStreamBuilder builder = new ItemStreamBuilder(this, listState2).begin();

            builder.add(new ImageModel(orderingContext, product));
            builder.add(new CounterModel(orderingContext, product));

            for (ProductDimension dimension : (Iterable<ProductDimension>) product.getDimensions().getItems()) {
                // Each value row takes its dimension's group rather than the order, so a chosen
                // value reaches the order through that group.
                DetailModel group = new DetailModel(orderingContext, order, dimension);
                builder.add(group);
                for (DimensionValue value : (Iterable<DimensionValue>) dimension.getValues().getItems()) {
                    builder.add(new DetailsViewModel(orderingContext, group, value));
                }
            }

            for (ProductAddonGroup addons : (Iterable<ProductAddonGroup>) product.getAddons().getItems()) {
                // Add-on groups work the same way as the dimension groups, with each option row
                // taking its group.
                ItemAdapter group = new ItemAdapter(orderingContext, order, addons);
                builder.add(group);
                for (ProductOption option : (Iterable<ProductOption>) addons.getOptions()) {
                    builder.add(new ItemModel(orderingContext, group, option));
                }
            }

            builder.add(new FoodAddItem(orderingContext, order));
            builder.end();
        }

        // This runs on success and on failure, so the refresh indicator always stops.
        stopRefreshing();
    }
}
