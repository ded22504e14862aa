/*
 * Fills the single text view inherited from ItemTextBinding with the bound ItemSourceModel's
 * title. setItem stores the model and sets a dirty bit. The next executeBindings pass takes the
 * bits and writes the title, or null when no model is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.rewards.items.ItemSourceModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;

/**
 * The header row of the awards lists: shows the title an ItemSourceModel was built with. Bits: 0x1
 * item, 0x2 full invalidation.
 */
public class ItemAwardsHeaderBinding extends ItemTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public ItemAwardsHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ItemAwardsHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself is the text view in slot 0, so mapBindings needs one slot.
        super(bindingComponent, root, 0, (CustomFontTextView) bindings[0]);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the item; other ids return false.
        if (3 != variableId) {
            return false;
        }
        setItem((ItemSourceModel) variable);
        return true;
    }

    @Override
    public void setItem(ItemSourceModel item) {
        this.item = item;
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
        ItemSourceModel item = this.item;
        // Bit 0x1 (new item) or 0x2 (full refresh) rewrites the title; there are no other bits.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, item != null ? item.getTitle() : null);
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
        // Assigned rather than OR-ed, since 0x2 alone rewrites the title.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
