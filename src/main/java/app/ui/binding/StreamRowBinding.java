/*
 * Wraps an included stream row in a FrameLayout and forwards two values to it: the position from
 * setIndex and the LabelImageItem from setStream. executeBindings pushes each value only when its
 * own bit or the full-invalidation bit is set, and then runs the included binding at once. The
 * lifecycle owner, pending checks and invalidation are passed down to the row as well.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.R;

import app.content.LabelImageItem;

/**
 * Forwards a position and a LabelImageItem to the included stream row. Dirty bits: 1 index, 2
 * stream, 4 invalidateAll.
 */
public class StreamRowBinding extends BaseStreamRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final FrameLayout root;
    private final BaseStreamBinding2 streamRow;

    static {
        // Root slot 0 includes item_stream_row, whose binding is stored in slot 1; this is why
        // mapBindings fills a 2-slot array.
        sIncludes.setIncludes(0, new String[]{"item_stream_row"}, new int[]{1}, new int[]{R.layout.item_stream_row});
    }

    public StreamRowBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.streamRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (11 == variableId) {
            // Variable 11 is the position and variable 3 is the stream. The Integer cast is
            // unboxed for setIndex, so a null value here throws.
            setIndex((Integer)variable);
        } else if (3 != variableId) {
            return false;
        } else {
            setStream((LabelImageItem)variable);
        }
        return true;
    }

    public void setStream(LabelImageItem stream) {
        this.stream = stream;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setIndex(int index) {
        this.position = index;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The fields are copied to locals after the flags are cleared, so a setter that runs
        // during this pass sets fresh bits and triggers another pass.
        int position = this.position;
        LabelImageItem stream = this.stream;

        // 5 is bit 1 plus bit 4. For example, after setIndex alone dirtyFlags is 1, so 1 & 5
        // passes while 1 & 6 below is 0, leaving the stream untouched.
        long listFlags = (dirtyFlags & 5L);
        if (listFlags != 0L) {
            this.streamRow.setPosition(position);
        }

        long streamFlags = dirtyFlags & 6L;
        if (streamFlags != 0L) {
            this.streamRow.setViewModel(stream);
        }
        // The included row is bound right after its inputs change, so both layouts update in one
        // pass.
        ViewDataBinding.executeBindingsOn(this.streamRow);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included row also counts as pending here.
        if (this.streamRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }
        // Full invalidation also resets the included row, so every one of its views is rebound,
        // not just the forwarded values.
        this.streamRow.invalidateAll();
        super.requestRebind();
    }

    private StreamRowBinding(DataBindingComponent component, View view, Object[] viewsWithIds) {
        super(component, view, 0);
        this.streamRow = (BaseStreamBinding2)viewsWithIds[1];
        // Registering the row as contained routes its rebind requests through this binding.
        setContainedBinding(this.streamRow);
        this.root = (FrameLayout)viewsWithIds[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
