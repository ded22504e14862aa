/*
 * Abstract base for a list screen that exposes its icon, header, included empty-state binding,
 * recycler view and swipe-refresh layout as public final fields. It holds a FilterViewModel and an
 * EmptyStateViewModel for subclasses. Subclasses implement bindViewModel to take the empty-state
 * model; ListFragmentBinding stores it in listState and pushes it to emptyView. The constructor
 * forwards its first three arguments to ViewDataBinding and keeps the five views as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

import listitems.EmptyStateViewModel;
import listitems.FilterViewModel;

abstract public class ListScreenBinding extends ViewDataBinding {

    // conditional icon view
    @NonNull
    public final AppCompatImageView emptyIcon;

    // header
    @NonNull
    public final LinearLayout header;

    // empty view
    @NonNull
    public final BaseIconRowBinding emptyView;

    // content recycler view
    @NonNull
    public final RecyclerView recyclerView;

    // swipe layout
    @NonNull
    public final LongSwipeRefreshLayout swipeRefresh;

    // fields
    protected FilterViewModel refreshState;

    // empty list view model
    protected EmptyStateViewModel listState;

    // bind empty list view model
    public abstract void bindViewModel(EmptyStateViewModel empty);

    // constructor
    protected ListScreenBinding(Object component, View view, int count, AppCompatImageView icon,
                                LinearLayout headerView, BaseIconRowBinding emptyBinding,
                                RecyclerView list, LongSwipeRefreshLayout refresh) {

        super(component, view, count);

        emptyIcon = icon;
        header = headerView;
        emptyView = emptyBinding;
        recyclerView = list;
        swipeRefresh = refresh;

    }

}
