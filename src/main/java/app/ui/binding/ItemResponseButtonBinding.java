/*
 * Binds a single button to a ConfirmDialogItem held by the superclass: the item's title becomes
 * the button text, and a click shows the item's dialog. The click listener is made once in the
 * constructor and looks up the current item when clicked, so a new item needs no new listener.
 * setItem stores the item, marks bit 0x1 and requests a rebind; executeBindings then takes and
 * clears the bits under the lock and applies only the parts they name.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.ConfirmDialogItem;

/**
 * Shows a ConfirmDialogItem's title on its button; a click shows the item's dialog. Bits: 0x1 item,
 * 0x2 full invalidation.
 */
public class ItemResponseButtonBinding extends ResponseButtonModel {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public ItemResponseButtonBinding(DataBindingComponent bindingComponent, View root) {
        // The layout maps one view, the button at slot 0, which is passed to the superclass
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemResponseButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        this.button.setTag(null);
        setRootTag(root);
        // Reads the item at click time. Without an item the click does nothing.
        this.clickListener = v -> {
            ConfirmDialogItem item = this.item;
            if (item != null) {
                item.showDialog();
            }
        };
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        // A non-null value of another type under id 3 fails this cast with ClassCastException.
        setItem((ConfirmDialogItem) variable);
        return true;
    }

    @Override
    public void setItem(ConfirmDialogItem item) {
        this.item = item;
        // Set under the lock that executeBindings uses to take and clear the flags, so no change
        // is lost between the two.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConfirmDialogItem item = this.item;
        // Runs for a new item or a full pass; a null item passes null text, clearing the button's
        // label.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, item != null ? item.title : null);
        }
        // Attached only on the full pass that the constructor's invalidateAll starts; since the
        // listener reads the item field when clicked, later items need no reattach.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
