/*
 * Lists every local returned by LocalStreamStore for the current user. refreshData starts the
 * category load and requests all locals together; onStoreListLoaded applies the category, then
 * binds each local as an OfferItemViewModel, filtering by the builder's categories only when this
 * category's segue type is standard.
 */
package app.screens;

import android.os.Bundle;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import app.content.ItemStreamAdapter;
import app.content.OfferItemViewModel;
import app.content.OfferListBuilder;
import app.ui.list.RecyclerFragment;
import app.content.Category;
import app.content.Local;
import app.response.LocalList;
import session.UserSession;
import app.stream.LocalStreamStore;
import app.network.ApiResponse;
import tasks.LazyTask;
import java.util.List;

public class StoreListFragment extends RecyclerFragment {

    private final ItemStreamAdapter adapter = new ItemStreamAdapter();

    /**
     * The return type is the base RecyclerFragment, so callers see only the base type.
     */
    public static RecyclerFragment newInstance(Category category, String title) {
        StoreListFragment listFragment = new StoreListFragment();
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
    public void refreshData() {
        final UserSession user = AppState.getInstance().getSession();
        startRefreshing();
        searchHelper.reset();

        // The category load runs alongside the locals request, and its result is read only after a
        // successful response.
        final LazyTask task = CategoryManager.getInstance().loadCategory(getCategory());
        LocalStreamStore.getInstance().requestAll(user)
                .then(response -> onStoreListLoaded(task, response));
    }

    private void onStoreListLoaded(LazyTask task, ApiResponse response) {
        if (response.isSuccessful() && response.getPayload() != null) {
            onCategoryLoaded(task.get());

            final LocalList list = (LocalList) response.getPayload();
            final OfferListBuilder builder = new OfferListBuilder(this, adapter);

            builder.buildAll();

            final int userId = AppState.getInstance().user.id;
            int itemCount = 0;

            // Add locals, filtered by the builder's categories when required
            for (Local item : (List<Local>) list.locals) {
                // Filtering applies only to standard segue types and uses the builder's categories
                // as they stand after buildAll. For a non-standard segue every local is bound, so
                // three returned locals give three rows.
                if (getCategory().getSegueType().isStandard() && !item.matches(builder.categories))
                    continue;

                builder.bindItem(new OfferItemViewModel(userId, getCategory(), item));
                // Only bound locals are counted, so the empty state shows when the filter removes
                // every local.
                itemCount++;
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
        return "STORE_LIST_" + getCategory().getId();
    }
}
