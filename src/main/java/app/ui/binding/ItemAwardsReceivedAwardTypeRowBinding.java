/*
 * Binds one row of a received-awards list to an AwardTypeItem. setItem (or setVariable with id 3)
 * stores the item, sets a dirty bit and asks for a rebind; the later executeBindings pass writes
 * the icon URL, title and count into the three views. On a full refresh only, that pass also
 * attaches the root's click listener. The dirty flags are shared between setters and the pass and
 * are only read or written while holding the binding's lock. Clicks reach onClick, which reads
 * whatever item is stored at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.rewards.items.AwardTypeItem;
import app.ui.click.ClickDispatcher;

/**
 * One award type a member received: the type's icon, title and how many; a click on the row calls
 * the item's onClick. Dirty bits: 0x1 item, 0x2 full invalidation.
 */
public class ItemAwardsReceivedAwardTypeRowBinding extends ViewDataBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final WebImageView imageView;
    private final CustomFontTextView titleView;
    private final CustomFontTextView countView;
    private final View.OnClickListener rootClickListener;
    protected AwardTypeItem item;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public ItemAwardsReceivedAwardTypeRowBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of views the layout marks for binding; mapBindings returns them in
        // an array indexed 0 to 3, with the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemAwardsReceivedAwardTypeRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker that mapBindings used to locate this view; the same step follows for
        // each bound view.
        this.mboundView0.setTag(null);
        this.imageView = (WebImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (CustomFontTextView) bindings[2];
        this.titleView.setTag(null);
        this.countView = (CustomFontTextView) bindings[3];
        this.countView.setTag(null);
        setRootTag(root);
        // Built once, with this binding as its ClickCallback and the id 1, which onClick does not
        // read.
        this.rootClickListener = new ClickDispatcher(this, 1);
        // Leaves only 0x2 set, so the first pass binds all three views and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        AwardTypeItem item = this.item;
        if (item != null) {
            // With a null item, a click does nothing.
            item.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3, the item, is handled here; false tells the caller the id was not consumed.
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
        // The item bit is set before the rebind is requested, so the scheduled pass sees it; two
        // setItem calls before that pass still lead to one pass.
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
            // Flags are copied and cleared under the lock, then used outside it; a setter that
            // runs during the pass sets fresh bits and schedules another pass, so its change is
            // kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AwardTypeItem item = this.item;
        // Mask 0x3 means the item changed or a full refresh is due. Example: setItem on an already
        // bound row leaves 0x1, so this branch runs while the 0x2 branch below skips, and the
        // listener is not set again.
        if ((dirtyFlags & 0x3L) != 0) {
            // The URL is null when either the item or its type is null.
            WebImageView.setImageUrl(this.imageView, item != null && item.getType() != null ? item.getType().getIcon() : null);
            TextViewBindingAdapter.setText(this.titleView, item != null ? item.getTitle() : null);
            // String.valueOf turns a count of 0 into "0"; only a null item leaves the count text
            // null.
            TextViewBindingAdapter.setText(this.countView, item != null ? String.valueOf(item.getCount()) : null);
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(this.rootClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for a pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced; mask 0x3 above still rebinds
            // everything on 0x2 alone.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
