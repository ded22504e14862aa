/*
 * Wraps an included stream row binding in a frame and forwards two variables to it: a position and
 * a StreamModel2. Each setter marks its own dirty bit and requests a rebind. executeBindings
 * pushes only the values whose bit, or the full-rebind bit, is set, then flushes the row's own
 * pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.content.StreamModel2;

public class StreamContainerBinding extends StreamContainerBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds;
    // Bit 0: position set, bit 1: stream model set, bit 2: full rebind.
    private long mDirtyFlags = -1;
    private final BaseStreamBinding2 streamRow;
    private final FrameLayout root;

    static {
        // The root at slot 0 includes one stream row layout, bound into slot 1.
        sIncludes.setIncludes(0, new String[]{"item_stream_row"}, new int[]{1}, new int[]{2131493119});
        sViewsWithIds = null;
    }

    public StreamContainerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StreamContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.streamRow = (BaseStreamBinding2) bindings[1];
        setContainedBinding(this.streamRow);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.streamRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // The row is invalidated as well, so a full rebind refreshes all of its views.
        this.streamRow.invalidateAll();
        requestRebind();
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
        // Id 11 is the position and id 3 the stream model. The position must be a non-null Integer
        // because it is unboxed to int.
        if (11 == variableId) {
            setPosition((Integer) variable);
        } else if (3 != variableId) {
            return false;
        } else {
            setStreamModel((StreamModel2) variable);
        }
        return true;
    }

    public void setStreamModel(StreamModel2 StreamModel) {
        this.streamModel = StreamModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPosition(int Position) {
        this.position = Position;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int position = this.position;
        StreamModel2 viewModel = this.streamModel;
        long dirtyFlags2 = dirtyFlags & 6L;

        // Mask 5 means position or full rebind, and mask 6 means model or full rebind. Example:
        // setPosition(3) alone leaves flags 1, so 1 & 5 pushes the position, while 1 & 6 is 0 and
        // the row keeps its model.
        if ((dirtyFlags & 5L) != 0) {
            this.streamRow.setPosition(position);
        }
        if (dirtyFlags2 != 0) {
            this.streamRow.setViewModel(viewModel);
        }
        // Called on every pass so the row applies what was just pushed, even when it had no other
        // changes.
        executeBindingsOn(this.streamRow);
    }
}
