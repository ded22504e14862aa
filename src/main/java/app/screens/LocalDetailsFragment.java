/*
 * Shows the detail page of one local, whose id comes from the "localid" argument. refreshData
 * requests that single local, and onLocalLoaded builds one item group holding a
 * DescriptionItemViewModel followed by the rows it builds, then posts that model as an event. A
 * long refresh first posts a null event so listeners drop the old detail.
 */
package app.screens;

import android.os.Bundle;
import app.api.ApiEndpoints;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.Helpers.AppState;
import app.content.DescriptionItemViewModel;
import app.content.SpacingDecorationItem;
import app.content.ItemStreamBuilder;
import app.ui.list.PlainListFragment;
import app.content.Category;
import app.content.StoreWithConfigs;
import app.network.ApiResponse;

public class LocalDetailsFragment extends PlainListFragment {

    public static LocalDetailsFragment newInstance(Category itemCategory, String title, int localId) {
        LocalDetailsFragment itemFragment = new LocalDetailsFragment();
        Bundle args = BaseItemFragment.newArguments(itemCategory, title);
        // Stored under "localid", the key readArguments reads back.
        args.putInt("localid", localId);

        itemFragment.setArguments(args);
        return itemFragment;
    }

    private final ItemDelegate adapter = new SpacingDecorationItem();
    private int localId = 0;

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        // Bundle.getInt returns 0 when the key is absent, so a missing id requests local 0.
        localId = args.getInt("localid");
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLongRefresh() {
        // Reset states
        postEvent(null);
        super.onLongRefresh();
    }

    @Override
    public void refreshData() {
        startRefreshing();
        // Request local item
        ApiEndpoints.LocalEndpoints.getSingle(localId).then(this::onLocalLoaded);
    }

    private void onLocalLoaded(ApiResponse response) {
        if (response.isSuccessful() && response.getPayload() != null) {
            final StoreWithConfigs item = (StoreWithConfigs) response.getPayload();
            // The user id comes from AppState.user rather than from the session object used by
            // other screens.
            final DescriptionItemViewModel detailItem = new DescriptionItemViewModel(AppState.getInstance().user.id, getCategory(), item);

            // Build the detail item followed by its rows
            new ItemStreamBuilder(this, adapter)
                    .startNewItem().addItem(detailItem).addItems(detailItem.buildRows(getListState())).build();

            // Send event
            postEvent(detailItem);
        } else if (response.isFailed()) {
            checkLocationEnabled();
        }

        stopRefreshing();
    }

    @Override
    public String getFragmentTag() {
        return "LOCAL_DETAILS_" + getCategory().getId();
    }
}
