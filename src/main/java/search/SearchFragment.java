/*
 * Search screen that turns query text into a results list plus a row of category buttons. Queries
 * reach enqueueQuery from the search helper's live text or submitted query, depending on a device
 * setting, and from refreshData. They are queued and handled one at a time. createLoader picks one
 * of three paths: a blank reset, a remote search, or filtering of what is already shown. A remote
 * result combines matching stores from a cached store list with the returned content items,
 * separated by captions. lastQuery and cachedProducts are shared across these paths and decide
 * which loader runs next.
 */
package search;

import app.content.Category;
import app.content.ContentItem;
import app.content.Local;

import session.UserSession;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.ListHelpers;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.MenuHelper;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.api.ApiEndpoints;
import app.content.ItemStreamAdapter;
import app.content.ItemWrapperFactory;
import app.content.OfferItemViewModel;
import app.content.OfferListBuilder;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;
import app.list.ListItem;
import app.stream.LocalStreamStore;
import app.ui.list.FilterableItemGroup;
import app.ui.list.RecyclerFragment;

import listitems.CaptionItem;

import app.network.ApiResponse;
import tasks.LazyTask;
import api.PolicyResult;

import app.response.LocalList;
import app.payload.NotificationPayload;

import app.core.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchFragment extends RecyclerFragment {
    private final ItemStreamAdapter searchState = new ItemStreamAdapter();
    private SearchButtonsController searchButtons;
    /**
     * Read once when the fragment is built. It picks which query source is observed and whether a
     * longer query filters locally.
     */
    private final boolean useLocalSearch = DeviceHelper.isLocalSearchEnabled();

    /**
     * Filled on the first search result and then reused. It stays null if that load fails, so the
     * next search tries again.
     */
    private LocalList cachedProducts = null;
    /**
     * Text of the last query handled by onSearchResult. Null forces the next non-blank query to go
     * remote; onInitialLoaded and onLongRefresh clear it.
     */
    private String lastQuery = null;

    private LazyTask loadInitialResults() {
        // Makes no request; it yields an immediate success and then resets the screen.
        return new LazyTask(PolicyResult.Success::toResponse)
                .onResult(this::onInitialLoaded);
    }

    private LazyTask loadCachedProducts() {
        // Has no result handler; onSearchResult runs it with execute() and reads the response
        // directly.
        return new LazyTask(SearchFragment::loadStoreListProducts);
    }

    boolean attached = false;

    private boolean isHostFinishing() {
        // Before onAttach this always reports false, so results are handled; after attach, results
        // arriving when the activity is gone or finishing are dropped.
        return attached && (getActivity() == null || getActivity().isFinishing());
    }

    private void onInitialLoaded(ApiResponse response) {
        if (isHostFinishing()) {
            return;
        }

        if (searchButtons != null) {
            searchButtons.clear();
        }

        clearAll();
        // Clearing lastQuery means the next typed query is searched remotely instead of filtered.
        lastQuery = null;

        selectionHelper.showEmptyState(true,
                getCategory(),
                getHeaderTitle(),
                MallcommApplication.getStringResource(R.string.search_description_short),
                getTitle()
        );

        stopRefreshing();
    }

    private static boolean isStoreListSegue(Category c) {
        // A category counts as a store list only if it has segue data, the store-list segue type
        // and is enabled.
        return c.getSegueData() != null
                && c.getSegueType() == SegueType.segue_store_list
                && c.enabled;
    }

    private static ApiResponse loadStoreListProducts() {

        UserSession session = AppState.getInstance().getSession();
        List<Category> storeListContainers = CategoryManager.getInstance()
                .findCategoriesBy(SearchFragment::isStoreListSegue);

        // The set removes store ids repeated across containers and keeps first-seen order; e.g.
        // {a, b} and {b, c} give a, b, c.
        Set<String> allStoreIds = new LinkedHashSet<>();
        for (Category container : storeListContainers) {
            allStoreIds.addAll(container.getStoreFilter().getStoreIds());
        }

        // With no store ids, no request is made and an empty list is returned as a success.
        if (allStoreIds.isEmpty()) {
            return PolicyResult.Success.toResponse()
                    .withData(new LocalList(Collections.emptyList(), false));
        }

        // The store request runs through execute() and its response is returned as is.
        return LocalStreamStore.getInstance()
                .requestByIds(session, new ArrayList<>(allStoreIds))
                .execute();
    }

    private LazyTask createLoader(SearchQuery query) {
        if (query.isBlank()) {
            return loadInitialResults();
        } else {
            String searchVal = query.getText();

            // With local search on and lastQuery "sho", typing "shoe" filters the shown list and
            // "ba" goes remote. With local search off, only an exact repeat of lastQuery filters.
            // A null lastQuery always goes remote, because equals(null) is false.
            if (useLocalSearch && lastQuery != null && searchVal.startsWith(lastQuery)) {
                return loadLocal(searchVal);
            } else if (!searchVal.equals(lastQuery)) {
                return searchRemote(searchVal);
            } else {
                return loadLocal(searchVal);
            }
        }
    }

    private static boolean containsText(String searchVal, Local local) {
        return local.contains(searchVal);
    }

    private void onSearchResult(String searchVal, ApiResponse apiResponse) {
        if (isHostFinishing()) {
            return;
        }

        // Recorded before the response is checked, so even a failed search becomes the base for
        // later prefix matches.
        this.lastQuery = searchVal;

        UserSession session = AppState.getInstance().getSession();

        if (cachedProducts == null) {
            ApiResponse cacheResult = loadCachedProducts().execute();
            if (cacheResult.isSuccess()) {
                cachedProducts = (LocalList) cacheResult.getData();
            }
        }

        if (apiResponse.isSuccess() && apiResponse.getData() != null) {

            if (searchButtons != null) {
                searchButtons.setQuery(searchVal);
            }

            NotificationPayload payload = (NotificationPayload) apiResponse.getData();

            OfferListBuilder builder = new OfferListBuilder(this, searchState);
            builder.build(false);
            boolean expanded = MallcommApplication.getBool(R.bool.expand_buttons);

            // totalProducts drives the empty state, standardProducts counts store matches, and
            // index numbers the captions.
            int totalProducts = 0;
            int standardProducts = 0;
            int index = 0;

            if (cachedProducts != null) {
                List<Local> matchedStores = ListHelpers.filter(
                        cachedProducts.items,
                        item -> containsText(searchVal, (Local) item)
                );

                if (matchedStores.size() > 0) {
                    FilterableItemGroup group = builder.getListState();
                    for (Local store : matchedStores) {
                        // The store caption is added only before the first matching store.
                        if (standardProducts == 0) {
                            builder.attachTo(group,
                                    new CaptionItem(index++,
                                            SegueType.segue_store_list.getDisplayName(),
                                            expanded));
                        }
                        builder.attachTo(group,
                                new OfferItemViewModel(session.id, getCategory(), store));
                        standardProducts++;
                        totalProducts++;
                    }
                }
            }

            if (payload.getItems().size() > 0) {
                FilterableItemGroup group = builder.getListState();
                int categorisedProducts = 0;

                // Hidden content items are skipped and don't count toward totalProducts.
                for (ContentItem item : (List<ContentItem>) payload.getItems()) {
                    if (item.isVisible()) {
                        // Caption before the first category result, only when store results precede it
                        if (standardProducts > 0 && categorisedProducts == 0) {
                            builder.attachTo(group,
                                    new CaptionItem(index++,
                                            SegueType.segue_standard_categorised.getDisplayName(),
                                            expanded));
                        }

                        builder.attachTo(group,
                                ItemWrapperFactory.create(session.id,
                                        this.getCategory(), item));
                        categorisedProducts++;
                        totalProducts++;
                    }
                }
            }

            selectionHelper.showEmptyState(
                    totalProducts == 0 && (searchButtons == null || searchButtons.isEmpty()),
                    getCategory(),
                    getString(R.string.error_title_empty_format, searchVal),
                    "Please try a different search term",
                    getTitle()
            );

            // Nothing built above is shown until the lists are attached here.
            builder.attachLists();
        } else if (apiResponse.needsLocation()) {
            // Other failed responses leave the current list as it is; refreshing still stops
            // below.
            checkLocationEnabled();
        }

        stopRefreshing();
    }

    /**
     * Items without a Filterable payload always stay visible.
     */
    private static boolean matchesFilter(String text, ListItem item) {
        // Items are asked for a Filterable payload and, if they have one, are tested against the
        // text with contains.
        Filterable textFilter = (Filterable)item.payloadAs(Filterable.class);
        if (textFilter != null) {
            return textFilter.contains(text);
        }
        return true;
    }

    private void onFilterResult(String searchVal, ApiResponse apiResponse) {
        if (isHostFinishing()) {
            return;
        }

        if (searchButtons != null) {
            searchButtons.setQuery(searchVal);
        }

        // addFilter's return value is used as the number of items left visible, which decides the
        // empty state.
        int visibleItems = addFilter(item -> matchesFilter(searchVal, item));

        selectionHelper.showEmptyState(
                visibleItems == 0 && (searchButtons == null || searchButtons.isEmpty()),
                getCategory(),
                getString(R.string.error_title_empty_format, searchVal),
                "Please try a different search term",
                getTitle()
        );
        stopRefreshing();
    }

    public static SearchFragment newInstance(String query) {
        SearchFragment fragment = new SearchFragment();
        // The query travels in the fragment arguments built by BaseItemFragment.newArguments.
        Bundle args = BaseItemFragment.newArguments(null, query);
        fragment.setArguments(args);
        return fragment;
    }

    private LazyTask searchRemote(final String searchVal) {
        return ApiEndpoints.ContentEndpoints.search(searchVal)
                .onResult(response -> this.onSearchResult(searchVal, response));
    }

    private LazyTask loadLocal(final String searchVal) {
        // Fetches nothing; the immediate success only triggers filtering of the items already
        // shown.
        return new LazyTask(PolicyResult.Success::toResponse)
                .onResult(response -> this.onFilterResult(searchVal, response));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root == null) {
            return root;
        }
        LinearLayout recyclers = root.findViewById(R.id.recyclers);
        // The button row is inserted straight after the navigation recycler. If no such child
        // exists, searchButtons stays null, and every use of it checks for null.
        for (int i = 0, count = recyclers.getChildCount(); i < count; i++) {
            int childId = recyclers.getChildAt(i).getId();
            if (childId == R.id.navigationRecycler) {
                RecyclerView buttonsList = (RecyclerView) inflater.inflate(
                        R.layout.fragment_recycler_navigation, recyclers, false);
                recyclers.addView(buttonsList, i + 1);
                searchButtons = new SearchButtonsController(this, buttonsList);
                break;
            }
        }
        return root;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        // The search category is built from the data state after the base class has read the
        // arguments.
        this.setCategory(SegueType.app_search.buildConfig(this.getDataState()));
    }

    @Override
    protected ItemDelegate createItemProvider() {
        return searchState;
    }

    @Override
    public void onLongRefresh() {
        // Clearing lastQuery makes the query that follows a long refresh go remote again.
        lastQuery = null;
        super.onLongRefresh();
    }

    @Override
    protected void setupRecyclers(View root) {
        super.setupRecyclers(root);

        searchHelper.setSearchVisible(true);
        searchHelper.showSearch();

        if (useLocalSearch) {
            // With local search on, each text change is queued; otherwise only submitted queries
            // are.
            searchHelper.getQueryText().observe(this, searchVal -> enqueueQuery((String)searchVal));
        } else {
            searchHelper.getSubmittedQuery().observe(this, searchVal -> enqueueQuery((String)searchVal));
        }
    }

    @Override
    public boolean allowsShortRefresh() {
        return false;
    }

    @Override
    public boolean allowsLongRefresh() {
        return true;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public void refreshData()
    {
        super.refreshData();
        // Runs the current query text again through the same queue.
        enqueueQuery((String) searchHelper.getQueryText().getValue());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public boolean canHandleMenuAction(MenuHelper.MenuAction action) {
        switch (action) {
            case Search: {
                // Declining the Search menu action here keeps the base class from handling it on
                // this screen.
                return false;
            }
            default: {
                return super.canHandleMenuAction(action);
            }
        }
    }

    static class SearchQuery {
        String text;

        SearchQuery(String text) {
            this.text = text;
        }

        String getText() {
            return text;
        }

        boolean isBlank() {
            return text == null || text.length() == 0;
        }
    }

    /**
     * Holds SearchQuery objects waiting to run, in arrival order.
     */
    private final ConcurrentLinkedQueue pendingQueries = new ConcurrentLinkedQueue();
    /**
     * True while a query chain is in progress; enqueueQuery calls processQueue only when the flag
     * flips from false to true.
     */
    private final AtomicBoolean queueRunning = new AtomicBoolean(false);

    public void processQueue() {
        new LazyTask(this::processNextQuery)
                .onResult(this::onQueryFinished);
    }

    // Queries are handled one at a time; only the first caller starts the queue
    synchronized public void enqueueQuery(String query) {
        startRefreshing();

        pendingQueries.add(new SearchQuery(query));
        if (queueRunning.compareAndSet(false, true)) {
            processQueue();
        }
    }

    private ApiResponse processNextQuery() {
        // An empty queue yields a plain success, so onQueryFinished still runs.
        Object next = pendingQueries.poll();
        if (next != null) {
            SearchQuery search = (SearchQuery) next;
            return createLoader(search).execute();
        }
        return PolicyResult.Success.toResponse();
    }

    private void onQueryFinished(ApiResponse response) {
        // The flag is cleared only when no queries are left; otherwise the next query is started.
        if (pendingQueries.size() == 0) {
            queueRunning.set(false);
        } else
            processQueue();
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
    }

    @Override
    public String getFragmentTag() {
        // Depends on readArguments having set the category.
        return "SEARCH_LIST_" + this.getCategory().getId();
    }
}
