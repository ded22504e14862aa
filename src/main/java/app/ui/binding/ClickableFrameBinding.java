/*
 * Binds an item view model to a clickable frame. Setting the item records a dirty bit and requests
 * a rebind. The click listener is attached during a binding pass and forwards each frame click to
 * whatever item is held at that moment. Dirty bits are read and cleared under the object's lock,
 * so a bit set by a concurrent setter is not lost.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.ClickDispatcher;
import app.ordering.viewmodel.ItemViewModel;

public class ClickableFrameBinding extends BaseClickBinding implements ClickDispatcher.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout container;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Bit 1 means the item changed and bit 2 means everything is invalid. The constructor starts
     * at -1 (all bits set) until invalidateAll resets the value to 2.
     */
    private long dirtyFlags;

    public ClickableFrameBinding(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ClickableFrameBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.setRootTag(root);
        // The dispatcher calls back into onClick with id 1, so one listener instance serves for
        // the binding's whole lifetime.
        this.clickListener = new ClickDispatcher(this, 1);
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldID, Object object,
                                    int paramID) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean hasVar = true;
        // Variable id 3 is the only one accepted; any other id returns false, which tells the
        // caller the variable was not bound.
        if (3 == variableId) {
            this.setItem((ItemViewModel) variable);
        } else {
            hasVar = false;
        }

        return hasVar;
    }

    public void setItem(@Nullable ItemViewModel model) {
        this.item = model;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public final void onClick(int no, View paramView) {
        ItemViewModel delegate = this.item;
        if (delegate != null) {
            delegate.onItemClicked();
        }

    }

    protected void executeBindings() {
        long setters;
        synchronized (this) {
            setters = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Only bit 2 attaches the listener. It is attached on the first pass after construction
        // and after any later invalidateAll, not when just the item changes. Clicks still reach a
        // newly set item because onClick reads the field at click time.
        if ((setters & 2L) != 0L) {
            this.container.setOnClickListener(this.clickListener);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }
}
