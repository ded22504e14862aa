/*
 * Binds a single root view whose only tracked state is a word of dirty flags, and neither accepted
 * variable writes to that view. The constructor maps one view from the root and clears its tag,
 * then calls invalidateAll, which sets flag 0x4 and requests a rebind. executeBindings only resets
 * the flags to zero, so hasPendingBindings becomes false after the first pass. No observables are
 * registered, so onFieldChange always reports no change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.awards.ButtonAction;
import app.list.ItemDelegate;

public class ButtonBinding extends BaseDetailBinding2 {


    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final View buttonView;
    // dirty flags
    private long dirtyFlags = -1;

    // overrides (part of super)
    @Override
    protected boolean onFieldChange(int arg0, Object arg1, int arg2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean status = false;
        // Id 3 is cast-checked to ButtonAction and then setAction receives null. Id 5 stores the delegate
        // without marking flags or requesting a rebind.
        if (3 == variableId) {
            status = true;
            // set action
            ButtonAction.class.cast(variable);
            setAction(null);
        } else if (5 == variableId) {
            status = true;
            // set state
            setState((ItemDelegate) variable);
        }
        return status;
    }

    public void setAction(@Nullable ButtonAction action) {
    }

    public void setState(@Nullable ItemDelegate state) {
        this.viewModel = state;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears every pending flag without writing any view attribute, so a rebind only
            // consumes the pending state.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with a single flag, which executeBindings clears without
            // reading.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // constructor
    public ButtonBinding(DataBindingComponent component, @NonNull View root) {
        // mapBindings fills an array of one slot, and slot 0 becomes buttonView in the private
        // constructor.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private ButtonBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Count 0 tells ViewDataBinding that no observer slots are needed, which matches
        // onFieldChange always returning false.
        super(component, root, 0);
        // inject bindings
        this.buttonView = (View) bindings[0];
        this.buttonView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

}
