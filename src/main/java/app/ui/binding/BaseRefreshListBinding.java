/*
 * Abstract base that exposes a list screen's image view, empty-state stub proxy, RecyclerView and
 * refresh layout as final fields set once in the constructor, and holds an ItemBackground model
 * for subclasses.
 */
package app.ui.binding;

import android.view.View;

import app.list.ItemBackground;

public abstract class BaseRefreshListBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    public final androidx.databinding.ViewStubProxy emptyStub;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.fenvaza.mallcomm.views.LongSwipeRefreshLayout refreshLayout;
    protected ItemBackground viewModel;

    protected BaseRefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageView
        , androidx.databinding.ViewStubProxy stubProxy
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.fenvaza.mallcomm.views.LongSwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.emptyStub = stubProxy;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    /**
     * Declared without a body; storing the ItemBackground and scheduling any rebind is left to
     * each subclass.
     */
    public abstract void setViewModel(ItemBackground ItemBackground);
}
