/*
 * Wraps an included stream row layout inside a FrameLayout and forwards a position and a
 * BadgeViewModel to that child binding. setPosition raises dirty bit 0x1, setViewModel raises 0x2
 * and invalidateAll sets 0x4. executeBindings pushes each value to the child only when its own bit
 * or the full-rebind bit is set, then always runs the child's pending bindings. The lifecycle
 * owner, invalidation and pending checks are forwarded to the child.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import app.content.BadgeViewModel;

public class StreamContainerBinding2 extends BaseStreamBinding2 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViews;
    // views
    private final FrameLayout container;
    private final StreamRowBaseBinding streamRow;
    // dirty flag
    private long dirtyFlags = -1;

    public StreamContainerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Index 0 is the FrameLayout and index 1 the included row binding.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViews));
    }

    private StreamContainerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);
        this.streamRow = (StreamRowBaseBinding) bindings[1];
        // The child now routes its rebind requests through this binding.
        setContainedBinding(this.streamRow);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.streamRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // The (int) cast unboxes an Integer, so a null variable throws NullPointerException;
            // id 3 takes the BadgeViewModel, and any other id returns false.
            setPosition((int) variable);
        }
        else if (3 == variableId) {
            setViewModel((BadgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(BadgeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int position = this.position;
        BadgeViewModel viewModel = this.viewModel;

        // Mask 0x5 means a position change or a full rebind. For example, setPosition(7) alone
        // sets 0x1, so only streamRow.setPosition(7) runs and the view model is not pushed again.
        if ((dirtyFlags & 0x5L) != 0) {
            this.streamRow.setPosition(position);
        }
        // Mask 0x6 means a view model change or a full rebind; when both are dirty, the position
        // is pushed first.
        if ((dirtyFlags & 0x6L) != 0) {
            this.streamRow.setViewModel(viewModel);
        }
        // Always runs, executing whatever the child has pending, including the values just pushed.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.streamRow);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child also counts for this binding.
        if (streamRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so its whole layout rebinds on the next pass.
        streamRow.invalidateAll();
        requestRebind();
    }
    static {
        // Two binding slots; the include named item_stream_row_base sits at slot 1 inside the view
        // at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"item_stream_row_base"}, new int[]{1}, new int[]{2131493120});
        sViews = null;
    }
}
