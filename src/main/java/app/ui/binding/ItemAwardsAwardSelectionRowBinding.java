/*
 * Shows one AwardTypeItem as a row that can be chosen. Setting the item rebinds the icon, name and
 * description. The item's selected LiveData is registered in local field slot 0, and its changes
 * come back through onFieldChange as bit 0x4, which refreshes the toggle without touching the
 * text. Clicks on the root go to a ClickDispatcher, which calls onClick here; onClick forwards to
 * whichever item is bound at the time of the click.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.models.AwardTypeItem;
import app.ui.click.ClickDispatcher;

/**
 * One award type to choose in the give-award steps: its icon, name and description and a toggle
 * showing whether it is the chosen one; a click on the row calls the item's onClick. Dirty bits:
 * 0x1 item, 0x2 full invalidation, 0x4 the item's selected LiveData.
 */
public class ItemAwardsAwardSelectionRowBinding extends ViewDataBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final WebImageView iconView;
    private final CustomFontTextView nameView;
    private final CustomFontTextView descriptionView;
    private final ToggleImageView selectedView;
    /**
     * Built once in the constructor and reused for every item, since onClick reads the current
     * item when the click happens.
     */
    private final View.OnClickListener rootClickListener;
    protected AwardTypeItem item;
    private long mDirtyFlags = -1L;

    public ItemAwardsAwardSelectionRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemAwardsAwardSelectionRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, for the selected LiveData observed in executeBindings.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconView = (WebImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameView = (CustomFontTextView) bindings[2];
        this.nameView.setTag(null);
        this.descriptionView = (CustomFontTextView) bindings[3];
        this.descriptionView.setTag(null);
        this.selectedView = (ToggleImageView) bindings[4];
        this.selectedView.setTag(null);
        setRootTag(root);
        // The dispatcher's id 1 is passed back as sourceId, which onClick does not use because
        // this row has one listener.
        this.rootClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Copied to a local so the null check and the call use the same reference; with no item
        // bound the click is dropped.
        AwardTypeItem item = this.item;
        if (item != null) {
            item.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the item; other ids return false.
        if (3 != variableId) {
            return false;
        }
        setItem((AwardTypeItem) variable);
        return true;
    }

    public void setItem(AwardTypeItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the selected LiveData registered in executeBindings. Field id 0 is the
        // data binding id for a whole-value change. Returning true makes the library request a
        // rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AwardTypeItem item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            // Both the item and its type are checked, so a missing item or a missing type gives a
            // null URL.
            WebImageView.setImageUrl(this.iconView, item != null && item.getType() != null ? item.getType().getIcon() : null);
            TextViewBindingAdapter.setText(this.nameView, item != null ? item.getName() : null);
            TextViewBindingAdapter.setText(this.descriptionView, item != null ? item.getDescription() : null);
        }
        // The toggle follows the draft's chosen type, so it rebinds on a change of it as well.
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a LiveData update alone leaves 0x4, so only this block runs. setItem leaves
            // 0x1, so both blocks run.
            LiveData<Boolean> selected = item != null ? item.getSelected() : null;
            // Swaps observation to the new item's LiveData and drops the old one, so a reused row
            // stops following the previous item; null unregisters.
            updateLiveDataRegistration(0, selected);
            // getValue can be null before any value is posted; that null goes to setChecked
            // unchanged.
            ToggleImageView.setChecked(this.selectedView, selected != null ? selected.getValue() : null);
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(this.rootClickListener);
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
            // Assigned rather than OR-ed. Bit 0x2 runs every block, including the LiveData
            // registration, so a pending 0x4 is not needed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
