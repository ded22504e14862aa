/*
 * Wraps an included field layout inside a FrameLayout and forwards a Field model to that child
 * binding. Setting the field raises dirty bit 0x1 and invalidateAll sets 0x2. On either bit,
 * executeBindings passes the model to the child's setFieldModel, and it always runs the child's
 * own pending bindings afterwards. The lifecycle owner, invalidation and pending-binding checks
 * are all forwarded to the child so parent and child stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.fenvaza.mallcomm.prelogin.fields.Field;

public class PreloginBinding2 extends PreloginFieldBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViews;
    // views
    private final android.widget.FrameLayout container;
    private final PreloginFieldBaseBinding fieldBinding;
    // dirty flag
    private long dirtyFlags = -1;

    public PreloginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the FrameLayout and index 1 the included child binding.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViews));
    }

    private PreloginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);
        this.fieldBinding = (PreloginFieldBaseBinding) bindings[1];
        // Registers the child with this binding, so the child's rebind requests are routed through
        // the parent.
        setContainedBinding(this.fieldBinding);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner for any LiveData it observes.
        this.fieldBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted; notifyPropertyChanged in setField uses the same id.
        if (6 == variableId) {
            setField((Field) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setField(Field Field) {
        this.viewModel = Field;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
        Field viewModel = this.viewModel;

        // Mask 0x3 means a new field or a full rebind pushes the model, null included, into the
        // child.
        if ((dirtyFlags & 0x3L) != 0) {
            this.fieldBinding.setFieldModel(viewModel);
        }
        // Runs unconditionally, so changes pending in the child on its own are also executed in
        // this pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.fieldBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work also counts as pending for the parent.
        if (fieldBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so all of its views rebind on the next pass, not only
        // those fed by setFieldModel.
        fieldBinding.invalidateAll();
        requestRebind();
    }
    static {
        // Two binding slots; the include named prelogin_field is placed at slot 1 inside the view
        // at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"prelogin_field"}, new int[]{1}, new int[]{2131493229});
        sViews = null;
    }
}
