/*
 * Wraps an included stream-row binding in a frame and passes its own index and stream model down
 * to it. Setters record dirty bits and request a rebind. executeBindings forwards the changed
 * values to the row and then runs the row's own bindings in the same pass. The lifecycle owner,
 * pending checks and invalidation are all propagated to the row.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.content.StreamModel;

public class StreamBinding extends BaseStreamBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final BaseStreamBinding2 streamRow;
    @NonNull
    private final FrameLayout container;
    /**
     * Bit 1 marks a new index, bit 2 a new model and bit 4 a full invalidation.
     */
    private long dirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The frame in slot 0 includes one layout, whose binding is placed into slot 1.
        sIncludes.setIncludes(0, new String[]{"item_stream_row"}, new int[]{1}, new int[]{2131493119});
        sViewsWithIds = null;
    }

    public StreamBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private StreamBinding(DataBindingComponent bindingComponent, View root,
                          Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.streamRow = (BaseStreamBinding2) bindings[1];
        // Registering the row as a contained binding routes its rebind requests through this
        // binding.
        this.setContainedBinding(this.streamRow);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldID, Object model,
                                    int flagID) {
        return false;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.streamRow.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        // Id 11 takes the index and id 3 the model. A null value for id 11 throws a
        // NullPointerException when the Integer is unboxed into setStreamIndex's int parameter.
        if (11 == variableId) {
            this.setStreamIndex((Integer) variable);
        } else if (3 == variableId) {
            this.setStreamModel((StreamModel) variable);
        } else {
            result = false;
        }

        return result;
    }

    public void setStreamModel(@Nullable StreamModel model) {
        this.streamModel = model;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setStreamIndex(int position) {
        this.streamIndex = position;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int  position = this.streamIndex;
        StreamModel model = this.streamModel;

        // Mask 5 covers an index change or invalidation, and mask 6 covers a model change or
        // invalidation. So after setStreamModel alone, only the row's view model is pushed.
        if ((flags & 5L) != 0L) {
            this.streamRow.setPosition(position);
        }

        if ((flags & 6L) != 0L) {
            this.streamRow.setViewModel(model);
        }

        // This runs unconditionally, so the row's own pending changes are bound even when this
        // binding had no bits set.
        ViewDataBinding.executeBindingsOn(this.streamRow);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the row counts as pending here, so a rebind is still reported when only
        // the child is dirty.
        return this.streamRow.hasPendingBindings();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }

        this.streamRow.invalidateAll();
        this.requestRebind();
    }
}
