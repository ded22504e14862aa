/*
 * Abstract data-binding base for a screen that combines a swipe-refresh layout, two RecyclerViews,
 * an icon, a content layout, a view stub and two nested bindings, one for an empty state and one
 * for a toolbar search. It holds three bindable models (empty state, sort, filter), which
 * subclasses must accept through the abstract setters. The constructor forwards its first three
 * arguments to ViewDataBinding and stores every view and nested binding in a final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

import app.list.ItemBackground;
import listitems.EmptyStateViewModel;
import listitems.FilterViewModel;

public abstract class MainScreenBinding2 extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Typed as BaseIconRowBinding, the base class of EmptyStateBinding, so any row binding of that
     * kind fits here.
     */
    @NonNull
    public final BaseIconRowBinding emptyStateBinding;
    /**
     * A ViewStubProxy wraps a stub whose layout is inflated only when requested, so the inflated
     * view can be absent until then.
     */
    @NonNull
    public final ViewStubProxy viewStub;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RecyclerView secondaryListView;
    @NonNull
    public final AbstractSearchBinding toolbarBinding;
    @NonNull
    public final LongSwipeRefreshLayout refreshLayout;
    @Bindable
    protected EmptyStateViewModel emptyStateViewModel;
    @Bindable
    protected ItemBackground sortViewModel;
    @Bindable
    protected FilterViewModel filterViewModel;

    protected MainScreenBinding2(Object bindingComponent, View root, int localFieldCount, AppCompatImageView iconView, LinearLayout contentLayout, BaseIconRowBinding emptyStateBinding, ViewStubProxy viewStub, RecyclerView listView, RecyclerView secondaryListView, AbstractSearchBinding toolbarBinding, LongSwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.emptyStateBinding = emptyStateBinding;
        this.viewStub = viewStub;
        this.listView = listView;
        this.secondaryListView = secondaryListView;
        this.toolbarBinding = toolbarBinding;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setEmptyStateViewModel(EmptyStateViewModel model);

    public abstract void setFilterViewModel(FilterViewModel model);

    public abstract void setSortViewModel(ItemBackground model);
}
