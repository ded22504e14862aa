/*
 * Lists notification items for a category built from the app_notifications segue config.
 * refreshData resets search and starts a remote task for that category; onNotificationsLoaded adds
 * each available item to an OfferListBuilder, sets the empty state from the count of added items
 * and attaches the lists.
 */
package app.screens;

import android.os.Bundle;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.SegueType;
import app.content.ItemStreamAdapter;
import app.content.OfferListBuilder;
import app.ui.list.RecyclerFragment;
import app.content.ContentItem;
import app.payload.NotificationPayload;
import session.UserSession;
import app.stream.StreamManager;
import app.network.ApiResponse;
import java.util.List;

public class NotificationsListFragment extends RecyclerFragment {

    private final ItemStreamAdapter adapter = new ItemStreamAdapter();

    public static NotificationsListFragment newInstance(String title) {
        NotificationsListFragment notificationsFragment = new NotificationsListFragment();
        notificationsFragment.setArguments(BaseItemFragment.newArguments(null, title));
        return notificationsFragment;
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);

        // newInstance passes a null category, so the category is always built here from the segue
        // config and the data state.
        setCategory(SegueType.app_notifications.buildConfig(getDataState()));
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
    public void refreshData() {
        startRefreshing();
        searchHelper.reset();

        final UserSession user = AppState.getInstance().getSession();
        // A remote task is used for this category, while the list screens above use the fetch
        // task.
        StreamManager.getInstance().createRemoteTask(user, getCategory())
                .then(this::onNotificationsLoaded);
    }

    private void onNotificationsLoaded(ApiResponse response) {
        if (response.isSuccessful() && response.getPayload() != null) {
            final NotificationPayload payload = (NotificationPayload) response.getPayload();
            final OfferListBuilder builder = new OfferListBuilder(this, adapter);

            builder.buildAll();

            final int userId = AppState.getInstance().user.id;
            int itemCount = 0;

            // Add plain items
            for (ContentItem item : (List<ContentItem>) payload.getItems()) {
                // Only available items are added and counted; if every item is unavailable, the
                // empty state is shown.
                if (item.isAvailable()) {
                    builder.addItem(userId, getCategory(), item);
                    itemCount++;
                }
            }

            selectionHelper.updateState(itemCount == 0, getCategory(), null, null, getTitle());
            builder.attachLists();
        } else if (response.isFailed()) {
            checkLocationEnabled();
        }

        stopRefreshing();
    }

    @Override
    public String getFragmentTag() {
        return "STREAMS_NOTICATIONS_LIST_" + getCategory().getId();
    }
}
