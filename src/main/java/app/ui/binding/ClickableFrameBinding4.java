/*
 * Binds a button model to a frame inside a root layout by forwarding frame clicks to the model.
 * The click listener is attached once, on the invalidate-all pass. Each click reads the current
 * item field, so replacing the item through setItem needs no view update, even though setItem
 * still sets a dirty bit and asks for a rebind. No LiveData is observed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.ButtonViewModel;
import app.ui.click.ClickDispatcher;

public class ClickableFrameBinding4 extends ListItemBaseBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout frameView;
    @Nullable
    private final View.OnClickListener clickListener;
    /* flag mapping
        0x1L: item
        0x2L: invalidate all
    */
    private long dirtyFlags = -1;

    public ClickableFrameBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: slot 0 is the root layout and slot 1 the frame.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ClickableFrameBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // There are zero observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameView = (FrameLayout) bindings[1];
        this.frameView.setTag(null);
        setRootTag(root);
        // The dispatcher, with source id 1, sends the frame's clicks back to onClick on this
        // binding.
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only variable accepted. Other ids return false.
        if (3 == variableId) {
            setItem((ButtonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ButtonViewModel Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the invalidate-all bit attaches the listener. A pass with only the item bit (0x1)
        // changes no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.frameView.setOnClickListener(this.clickListener);
        }
    }
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ButtonViewModel item = this.item;
        // Reads the field once into a local, so a concurrent setItem cannot clear it between the
        // check and the call. A click with no item does nothing.
        if (item != null) {
            item.onClicked();
        }
    }
}
