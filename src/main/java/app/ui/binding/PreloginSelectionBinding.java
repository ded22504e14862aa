/*
 * Wraps an included selection-field layout inside a frame and passes its Field view model down to
 * the included binding. setViewModel sets bit 1 and invalidateAll sets bit 2. The lifecycle owner,
 * pending-state checks and invalidation are all forwarded to the child, so both bindings stay in
 * step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;

public class PreloginSelectionBinding extends BasePreloginSelectionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds;
    private final AbstractFieldBinding selectionBinding;
    private final FrameLayout container;
    private long dirtyFlags = -1L;

    static {
        // Root view 0 includes one layout, whose binding lands at index 1 of the bindings array.
        sIncludes.setIncludes(0, new String[]{"prelogin_field_selection"}, new int[]{1}, new int[]{R.layout.prelogin_field_selection});
        sViewsWithIds = null;
    }

    public PreloginSelectionBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    private PreloginSelectionBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.selectionBinding = (AbstractFieldBinding) bindings[1];
        // Registers the child as contained, so its rebinding is driven through this parent.
        setContainedBinding(this.selectionBinding);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner viewLifecycleOwner) {
        super.setLifecycleOwner(viewLifecycleOwner);
        // The child needs the same owner to observe any LiveData it binds.
        this.selectionBinding.setLifecycleOwner(viewLifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 != variableId) {
            return false;
        }
        setViewModel((Field) variable);
        return true;
    }

    public void setViewModel(Field selection) {
        this.viewModel = selection;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Field selection = this.viewModel;
        // Mask 3 means a new field or a full invalidation, either of which hands the field to the
        // child.
        if ((dirtyFlags & 3) != 0) {
            this.selectionBinding.setFieldModel(selection);
        }
        // Runs every pass, so pending child changes are flushed even when this binding had nothing
        // dirty.
        ViewDataBinding.executeBindingsOn(this.selectionBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, since the child executes through this
        // parent's pass.
        if (this.selectionBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Invalidating the child as well makes the next pass rebind it fully.
        this.selectionBinding.invalidateAll();
        requestRebind();
    }
}
