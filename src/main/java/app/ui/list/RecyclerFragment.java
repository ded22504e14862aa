/*
 * Drives up to two RecyclerViews, a main one and an auxiliary one, each fed by its own
 * ItemGroupSource through a RecyclerHolder. onCreateView binds the presenter, search and
 * empty-state models. setupRecyclers then builds a holder for each recycler found in the layout
 * and either loads data or restores the saved scroll position. Filters and the saved scroll state
 * act on the main list, while the auxiliary list serves item popups and its items are collected
 * before the inherited ones. Sources can be replaced at any time and are handed to holders that
 * already exist.
 */
package app.ui.list;

import app.list.BaseItemFragment;
import app.list.BaseListAdapter;
import app.list.ItemBackground;
import app.list.ItemDelegate;
import app.ui.binding.MainScreenBinding2;

import com.fenvaza.mallcomm.MenuHelper;
import com.fenvaza.mallcomm.R;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.ItemFilter;

import listitems.EmptyStateViewModel;
import listitems.FilterViewModel;

import app.core.EventSubscriber;
import app.util.ResultCallback;

public abstract class RecyclerFragment extends BaseItemFragment {

    /** for when we have 2 recycler views needed. One main and the other auxiliary. **/
    private RecyclerHolder mainHolder;
    /**
     * Stays null until setupRecyclers finds R.id.recycler_aux in the layout; mainHolder likewise
     * waits for R.id.recycler_main.
     */
    private RecyclerHolder auxHolder;

    /**
     * Created up front so groups can be added before the views exist; setupRecyclers hands them to
     * the holders.
     */
    private ItemGroupSource mainSource = new ItemGroupSource();
    private ItemGroupSource auxSource = new ItemGroupSource();

    public final ItemBackground presenter;

    public final FilterViewModel searchHelper = new FilterViewModel(0);
    public final EmptyStateViewModel selectionHelper = new EmptyStateViewModel();


    public RecyclerFragment() {
        // Without an injected presenter, the fragment builds its own and passes itself in.
        presenter = new ItemBackground(this);
    }

    public RecyclerFragment(ItemBackground factory, String name) {
        super(name);

        this.presenter = factory;
    }

    protected abstract ItemDelegate createItemProvider();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainScreenBinding2 binding = (MainScreenBinding2) DataBindingUtil.inflate(inflater, 2131493094, container, false);
        View view = binding.getRoot();

        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setSortViewModel(presenter);
        binding.setFilterViewModel(searchHelper);
        binding.setEmptyStateViewModel(selectionHelper);

        setupRecyclers(view);

        return view;
    }

    public void clearAll() {

        auxSource.clearGroups();
        mainSource.clearGroups();
    }

    public int addFilter(ItemFilter filter) {

            // Filters only the main list and returns its new count, summed over its groups.
            mainSource.applyFilter(filter);
        return mainSource.getItemCount();
    }

    public int removeFilter(ItemFilter filter) {

        // Calls refineFilter, so the given filter narrows whatever the main list already shows,
        // and then returns the new count.
        mainSource.refineFilter(filter);
        return mainSource.getItemCount();
    }

    @Override
    public void onLongRefresh() {

        // The flag is true only while clearAll and refreshData run, so isReloading can tell this
        // full reload apart from other calls to refreshData.
        reloading = true;
        clearAll();
        refreshData();
        reloading = false;
    }

    protected boolean isReloading() {
        return reloading;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mainHolder != null) {
            // The layout manager state is kept in a field on this instance rather than written to
            // outState, and setupRecyclers reads it when the view is rebuilt.
            savedState = mainHolder.getLayoutManager().onSaveInstanceState();
        }
    }

    protected void inflateStub(View v, int layout, ViewStub.OnInflateListener listener) {

        if (v == null) {
            return;
        }
        ViewStub stub = (ViewStub) v.findViewById(R.id.stub_view);

        if (stub != null) {

            stub.setLayoutResource(layout);
            // The wrapper lets listener be null while the stub is still inflated.
            stub.setOnInflateListener((stub1, inflated) -> invokeInflateListener(listener, stub1, inflated));
            stub.inflate();
        }
    }

    private static void invokeInflateListener(ViewStub.OnInflateListener listener, ViewStub stub, View inflated) {
        if (listener != null) {
            listener.onInflate(stub, inflated);
        }
    }

    public void setAuxSource(ItemGroupSource source) {

        this.auxSource = source;

        // The holder is updated only if the views exist; otherwise setupRecyclers hands over this
        // source later.
        if (auxHolder != null) {
            auxHolder.setSource(source);
        }
    }

    public void setMainSource(ItemGroupSource source) {

        this.mainSource = source;

        if (mainHolder != null) {
            mainHolder.setSource(source);
        }
    }

    Parcelable savedState = null;
    private boolean reloading = false;

    /**
     * This provides the hook to fill up all subviews on this fragment.
     */
    protected void setupRecyclers(View layout) {
        initSwipeRefresh(layout);

        RecyclerView recyclerView1 = (RecyclerView) layout.findViewById(R.id.recycler_aux);
        if (recyclerView1 != null) {

            // createItemProvider is called separately for each holder that gets built.
            auxHolder = new RecyclerHolder(
                    this.context,
                    getViewLifecycleOwner(),
                    recyclerView1,
                    createItemProvider(),
                    auxSource
            );
        }

        RecyclerView recyclerView2 = (RecyclerView) layout.findViewById(R.id.recycler_main);
        if (recyclerView2 != null) {

            mainHolder = new RecyclerHolder(
                    this.context,
                    getViewLifecycleOwner(),
                    recyclerView2,
                    createItemProvider(),
                    mainSource
            );
        }

        // An empty main source triggers a load. Otherwise the data outlived the view, and only the
        // scroll position needs restoring.
        if (mainSource.getItemCount() == 0) {
            refreshData();
        }
        else {
            if (savedState != null) {
                // restore the scroll position once the list has been laid out
                Runnable task = new Runnable() {
                    @Override
                    public void run() {

                        if (mainHolder != null) {
                            mainHolder.getLayoutManager().onRestoreInstanceState(savedState);
                        }
                    }
                };
                // savedState is read when the task runs, 300 ms later, not when it is posted.
                layout.postDelayed(task, 300L);
            }
        }
    }

    public void updateAuxItem(FilterableItemGroup group, ResultCallback callback) {

        if (auxHolder != null) {
            // Without an auxiliary recycler the call does nothing and the callback never fires.
            auxHolder.showItemPopup(group, callback);
        }
    }

    @Override
    public void handleMenuAction(MenuHelper.MenuAction action) {

        switch (action) {
            case Search:
                searchHelper.onSearchAction();
                break;
            default:
                super.handleMenuAction(action);
        }
    }

    @Override
    public void collectItems(EventSubscriber collector) {
        // Auxiliary items reach the collector before anything the base class collects.
        ItemAdapter adapter = auxHolder != null ? auxHolder.getAdapter() : null;
        if (adapter != null) {
            adapter.collectItems(collector);
        }

        super.collectItems(collector);
    }

    @Override
    public boolean allowsLongRefresh() {
        return true;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public boolean canHandleMenuAction(MenuHelper.MenuAction action) {

        switch (action) {
            case Search:
                return searchHelper.canSearch();
            default:
                return super.canHandleMenuAction(action);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            // readArguments is called only when arguments were supplied.
            readArguments(args);
        }
    }


    @Override
    public BaseListAdapter getItemAdapter() {
        // Returns null until setupRecyclers has found the main recycler.
        return mainHolder != null ? mainHolder.getAdapter() : null;
    }
}
