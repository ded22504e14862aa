/*
 * Wraps an included stream row layout in a FrameLayout and passes two values down to its binding:
 * a position and a StreamModel. setPosition sets bit 0x1, setRowModel sets bit 0x2 and
 * invalidateAll sets bit 0x4. executeBindings forwards only the values whose bits are set, then
 * runs the included binding's own bindings. The lifecycle owner, pending checks and invalidation
 * are all forwarded to the child.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.R;

public class StreamRowBinding3 extends BaseSelectionBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // The root frame in slot 0 includes item_stream_row, whose binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"item_stream_row"},
            new int[] {1},
            new int[] {R.layout.item_stream_row});
        sViewsWithIds = null;
    }
    private final app.ui.binding.BaseStreamBinding2 itemStreamRow;
    private final android.widget.FrameLayout frameRoot;
    private long mDirtyFlags = -1L;

    public StreamRowBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StreamRowBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.itemStreamRow = (app.ui.binding.BaseStreamBinding2) bindings[1];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.itemStreamRow);
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemStreamRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            // The Integer is unboxed into the int parameter of setPosition, so a null value throws
            // NullPointerException.
            setPosition((java.lang.Integer) variable);
        }
        else if (3 == variableId) {
            setRowModel((app.content.StreamModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRowModel(@Nullable app.content.StreamModel RowModel) {
        this.stream = RowModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPosition(int Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = this.position;
        app.content.StreamModel rowModel = this.stream;

        // Mask 0x5 is the position bit plus invalidateAll. Example: calling setPosition(7) alone
        // leaves the flags at 0x1, so only the position is forwarded and the child keeps the row
        // model it last received.
        if ((dirtyFlags & 0x5L) != 0) {
            this.itemStreamRow.setPosition(position);
        }
        // Mask 0x6 is the row-model bit plus invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {
            this.itemStreamRow.setViewModel(rowModel);
        }
        // Called unconditionally, so the values just pushed into the child are applied in this
        // same pass.
        executeBindingsOn(itemStreamRow);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child also counts as pending, even when this binding's own flags are clear.
        if (itemStreamRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: flags of 0x4 match both 0x5 and 0x6, so the next pass forwards the
                // position and the row model together.
                mDirtyFlags = 0x4L;
        }
        itemStreamRow.invalidateAll();
        requestRebind();
    }
}
