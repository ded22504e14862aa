/*
 * Shows one category's stream items as a single flat group. refreshData starts a category load and
 * a stream fetch together; when the fetch answers, onItemsLoaded takes the category result, wraps
 * each row through ItemWrapperFactory and the adapter, and showItems puts them into a new
 * ItemGroupSource set as the main source. Home list categories also run the app alerts task on
 * each refresh, and reset it on a long refresh.
 */
package app.screens;

import android.os.Bundle;
import tasks.TaskRunner;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import app.core.ListRow;
import app.content.ItemStreamAdapter;
import app.content.ItemWrapperFactory;
import app.fragments.BaseFragment;
import app.list.ListItem;
import app.ui.list.FilterableItemGroup;
import app.ui.list.ItemGroupSource;
import app.ui.list.RecyclerFragment;
import app.content.Category;
import session.UserSession;
import app.stream.StreamManager;
import app.network.ApiResponse;
import tasks.LazyTask;
import java.util.ArrayList;
import java.util.List;

/**
 * Carousel for one category; items come from the stream fetch and are shown through the adapter
 * that createItemProvider returns.
 */
public class ItemsCarouselFragment extends RecyclerFragment {

    private final ItemStreamAdapter adapter = new ItemStreamAdapter();

    public static ItemsCarouselFragment newInstance(Category category, String title) {
        ItemsCarouselFragment listFragment = new ItemsCarouselFragment();
        listFragment.setArguments(BaseItemFragment.newArguments(category, title));
        return listFragment;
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
        super.onLongRefresh();
        // The stream manager is prepared for this session and category after the superclass has
        // handled the long refresh.
        StreamManager.getInstance().onPrepare(AppState.getInstance().getSession(), getCategory());
        if (getCategory().getSegueType().isHomeList()) {
            // For home lists only, the alerts task is reset so the next refreshData can run it
            // again, and the pending login status is checked.
            TaskRunner.resetTask(TaskRunner.TaskType.AppAlertsTask);
            LoginHelper.getInstance().checkPendingStatus();
        }
    }

    @Override
    public void refreshData() {
        startRefreshing();

        final UserSession user = AppState.getInstance().getSession();
        // The category load is started here, before the fetch, and its result is read only in
        // onItemsLoaded after a successful fetch.
        final LazyTask task = CategoryManager.getInstance().loadCategory(getCategory());
        // The fetch is given the adapter's cache, and its callback receives the category task and
        // session captured here.
        StreamManager.getInstance().createFetchTask(user, getCategory(), adapter.getCache())
                .then(response -> onItemsLoaded(task, user, response));

        if (getCategory().getSegueType().isHomeList()) {
            TaskRunner.runTask(TaskRunner.TaskType.AppAlertsTask, getActivity());
        }
    }

    private void onItemsLoaded(LazyTask task, UserSession session, ApiResponse response) {
        if (response.isSuccessful() && response.getPayload() != null) {
            // The category result is applied before the rows are built, and only for a successful
            // response with a payload.
            onCategoryLoaded(task.get());

            // The payload is a list of rows: stream items, or the feed items of a feed category.
            final List items = (List) response.getPayload();
            final List models = new ArrayList<>();

            for (ListRow item : (List<ListRow>) items) {
                models.add(adapter.toItem(ItemWrapperFactory.create(session.userId, getCategory(), item)));
            }

            // The empty state depends on the row count of the payload; an empty list still clears
            // the shown items, because showItems runs with no models.
            selectionHelper.updateState(items.size() == 0, getCategory(), null, null, getTitle());
            showItems(models);
        } else if (response.isFailed()) {
            // A failed response checks location settings. A response that is neither successful
            // with a payload nor failed changes nothing, but refreshing still stops.
            checkLocationEnabled();
        }
        stopRefreshing();
    }

    private void showItems(List models) {
        ItemGroupSource source = new ItemGroupSource();
        FilterableItemGroup group = source.addGroup();
        // Every model goes into the one group from addGroup, so the carousel never has section
        // breaks.
        for (ListItem model : (List<ListItem>) models) {
            group.addItem(model);
        }
        setMainSource(source);
    }

    @Override
    public String getFragmentTag() {
        return "ITEMS_CAROUSEL_" + getCategory().getId();
    }
}
