/*
 * Binds a layout that wraps one included password field to a Field model. setViewModel stores the
 * Field, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings
 * hands the Field to the include whenever either bit is set, then runs the include's own pending
 * bindings. The lifecycle owner, invalidation and pending checks are all forwarded to the include.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.prelogin.fields.Field;

public class PreloginPasswordBinding extends FieldBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are two slots: the root FrameLayout in slot 0 holds the included password layout
        // in slot 1, and no views are looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"prelogin_field_password"},
            new int[] {1},
            new int[] {2131493231});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.FrameLayout root;
    @NonNull
    private final FieldBinding passwordInclude;

    private long mDirtyFlags = -1L;

    public PreloginPasswordBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PreloginPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );

        this.passwordInclude = (FieldBinding) bindings[1];
        // Once contained, any rebind the include requests is routed through this binding.
        setContainedBinding(this.passwordInclude);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);

        // Here root is the constructor's View parameter, which shadows the FrameLayout field of
        // the same name.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // The own flags are checked first, then the include; either one being dirty counts as
        // pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (passwordInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((Field) variable);

        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable Field ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed local fields there is nothing to react to, so this always returns
        // false.
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        passwordInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Field viewModel = null;

        viewModel = this.viewModel;
        // Mask 0x3 covers both bits. A null Field is still passed on, so the include is rebound
        // with null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.passwordInclude.setField(viewModel);
        }
        // This runs after setField, so the include binds the new Field within this pass.
        executeBindingsOn(passwordInclude);
    }

    @Override
    public void invalidateAll() {
        // marks every binding as dirty, including the included layout
        synchronized(this) {
            // The assignment replaces any earlier bits with 0x2, and the include is invalidated
            // too so it redraws completely.
            mDirtyFlags = 0x2L;
        }
        passwordInclude.invalidateAll();
        requestRebind();
    }
}
