/*
 * Lists one category's stream items through an OfferListBuilder. refreshData resets the search
 * helper, starts the category load and the stream fetch together, and onListLoaded applies the
 * category, adds each row to the builder and attaches its lists. It follows the same refresh and
 * long refresh steps as the carousel fragment, including the app alerts task for home list
 * categories.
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
import app.content.OfferListBuilder;
import app.ui.list.RecyclerFragment;
import app.content.Category;
import session.UserSession;
import app.stream.StreamManager;
import app.network.ApiResponse;
import tasks.LazyTask;
import java.util.List;

public class ItemsListFragment extends RecyclerFragment {

    private final ItemStreamAdapter adapter = new ItemStreamAdapter();

    public static ItemsListFragment newInstance(Category category, String title) {
        ItemsListFragment listFragment = new ItemsListFragment();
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
        StreamManager.getInstance().onPrepare(AppState.getInstance().getSession(), getCategory());
        if (getCategory().getSegueType().isHomeList()) {
            TaskRunner.resetTask(TaskRunner.TaskType.AppAlertsTask);
            LoginHelper.getInstance().checkPendingStatus();
        }
    }

    @Override
    public void refreshData() {
        startRefreshing();
        // The search state is reset before each reload, so results from an earlier query are not
        // kept while the new list loads.
        searchHelper.reset();

        final UserSession user = AppState.getInstance().getSession();
        final LazyTask task = CategoryManager.getInstance().loadCategory(getCategory());
        StreamManager.getInstance().createFetchTask(user, getCategory(), adapter.getCache())
                .then(response -> onListLoaded(task, user, response));

        if (getCategory().getSegueType().isHomeList()) {
            TaskRunner.runTask(TaskRunner.TaskType.AppAlertsTask, getActivity());
        }
    }

    private void onListLoaded(LazyTask task, UserSession user, ApiResponse response) {
        if (response.isSuccessful() && response.getPayload() != null) {
            // The category result is read only after a successful fetch with a payload, so failed
            // fetches never apply it.
            onCategoryLoaded(task.get());

            final List items = (List) response.getPayload();
            final OfferListBuilder builder = new OfferListBuilder(this, adapter);

            // The builder is prepared before rows are added; rows are added one at a time, and
            // attachLists runs last, after the empty state is set.
            builder.buildAll();

            for (ListRow item : (List<ListRow>) items) {
                builder.addItem(user.userId, getCategory(), item);
            }
            // Empty means the payload list has no rows, counted before any filtering the builder
            // may do.
            selectionHelper.updateState(items.size() == 0, getCategory(), null, null, getTitle());
            builder.attachLists();
        } else if (response.isFailed()) {
            checkLocationEnabled();
        }
        stopRefreshing();
    }

    @Override
    public String getFragmentTag() {
        return "ITEMS_LIST_" + getCategory().getId();
    }
}
