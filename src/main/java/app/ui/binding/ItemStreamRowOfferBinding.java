/*
 * Wraps an included stream-row binding and forwards to it. The position and the ThumbnailImageItem
 * set here are pushed into the inner binding during executeBindings, which then runs the inner
 * binding's pending pass at once. The lifecycle owner, pending-binding checks and full
 * invalidation are forwarded as well, so the two bindings update together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.R;

import app.content.ThumbnailImageItem;

/**
 * The offer row of the content streams: passes the ThumbnailImageItem and its position down to the
 * included item_stream_row. Dirty bits: 0x1 position, 0x2 item, 0x4 full invalidation.
 */
public class ItemStreamRowOfferBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // The root (slot 0) includes the stream row, whose binding lands in slot 1.
        sIncludes.setIncludes(0, new String[]{"item_stream_row"}, new int[]{1}, new int[]{R.layout.item_stream_row});
    }

    private final FrameLayout mboundView0;
    /**
     * The inner binding built from the include; it also receives the lifecycle owner and
     * invalidateAll calls.
     */
    private final BaseStreamBinding2 streamRow;
    protected ThumbnailImageItem item;
    protected int position;
    private long mDirtyFlags = -1L;

    public ItemStreamRowOfferBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root frame at 0 and the included row's binding at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemStreamRowOfferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.streamRow = (BaseStreamBinding2) bindings[1];
        // Registers the inner binding as contained, so its rebind requests are routed through this
        // outer binding.
        setContainedBinding(this.streamRow);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The inner row gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        this.streamRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (11 == variableId) {
            // Id 11 needs a non-null Integer, since it is unboxed for setPosition.
            setPosition((Integer) variable);
        } else if (3 == variableId) {
            setItem((ThumbnailImageItem) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(ThumbnailImageItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
        // Mask 0x5 is a new position or a full pass, and 0x6 below a new item or a full pass, so
        // each value is pushed only when it changed.
        if ((dirtyFlags & 0x5L) != 0) {
            this.streamRow.setPosition(this.position);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.streamRow.setViewModel(this.item);
        }
        // Runs the inner row's pending bindings now, after both values are pushed, so the row
        // shows them in this same pass.
        ViewDataBinding.executeBindingsOn(this.streamRow);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the inner row still has work to do.
        return this.streamRow.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The inner row is invalidated too, so a full pass here also redraws all of the row.
        this.streamRow.invalidateAll();
        requestRebind();
    }
}
