/*
 * Lists the user's own events under a synthetic category that readArguments builds in place of the
 * one passed in. refreshData resets search and asks the stream manager for its default task;
 * onEventsLoaded adds each available item from the NotificationPayload to an OfferListBuilder and
 * shows a string resource message when none are available.
 */
package app.screens;

import android.os.Bundle;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;
import app.content.ItemStreamAdapter;
import app.content.OfferListBuilder;
import app.ui.list.RecyclerFragment;
import app.content.Category;
import app.content.ContentItem;
import app.payload.NotificationPayload;
import app.stream.StreamManager;
import app.network.ApiResponse;
import java.util.List;

public class MyEventsListFragment extends RecyclerFragment {

    private final ItemStreamAdapter adapter = new ItemStreamAdapter();

    public static MyEventsListFragment newInstance(Category category, String title) {
        MyEventsListFragment eventsFragment = new MyEventsListFragment();
        eventsFragment.setArguments(BaseItemFragment.newArguments(category, title));
        return eventsFragment;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);

        // Faked Category
        final Category category = new Category();
        category.id = -1;
        category.hidden = true;
        category.colour = MallcommApplication.getColorResource(2131034362);
        // The category's URL holds the segue_my_events name, so the category is tied to that
        // segue.
        category.setUrl(SegueType.segue_my_events.toString());
        setCategory(category);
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

        // The default task is used instead of a category fetch, so the synthetic category is not
        // sent in this request.
        StreamManager.getInstance().getDefaultTask().then(this::onEventsLoaded);
    }

    private void onEventsLoaded(ApiResponse response) {
        if (response.isSuccessful() && response.getPayload() != null) {
            final NotificationPayload list = (NotificationPayload) response.getPayload();
            final OfferListBuilder builder = new OfferListBuilder(this, adapter);

            builder.buildAll();

            final int userId = AppState.getInstance().user.id;
            int itemCount = 0;

            // Add plain items
            for (ContentItem item : (List<ContentItem>) list.getItems()) {
                // Unavailable items are skipped and not counted, so a payload made only of
                // unavailable items shows the empty state.
                if (item.isAvailable()) {
                    builder.addItem(userId, getCategory(), item);
                    itemCount++;
                }
            }

            // Unlike the other list screens here, the empty state gets a message string resource
            // as well as the title.
            selectionHelper.updateState(itemCount == 0, getCategory(), null, MallcommApplication.getStringResource(2131886352), getTitle());
            builder.attachLists();
        } else if (response.isFailed()) {
            checkLocationEnabled();
        }
        stopRefreshing();
    }

    @Override
    public String getFragmentTag() {
        return "MY_EVENTS_LIST_" + getCategory().getId();
    }
}
