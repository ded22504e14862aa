/*
 * Binds a dialog presenter to the clipping of a dialog frame: the container and the frame clip
 * their children and their padding according to the presenter's dismiss() result. setViewModel
 * raises a dirty bit and requests a rebind, and executeBindings applies the one boolean to all
 * four clip settings. The three views are held by the base binding and mapped from indices 0 to 2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.DialogPresenter;

public class DialogFrameBinding extends DialogBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new presenter and 0x2 a full invalidation; the mask 0x3 covers both.
     */
    private long mDirtyFlags = -1L;

    public DialogFrameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((DialogPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The presenter is stored in the base field model, and bit 0x1 makes the next pass call
     * dismiss() again.
     */
    public void setViewModel(DialogPresenter ViewModel) {
        model = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogPresenter ViewModel = model;
        boolean viewModelDismiss = false;

        // With no presenter set, viewModelDismiss stays false, so both views stop clipping their
        // children and their padding.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ViewModel != null) {
                viewModelDismiss = ViewModel.dismiss();
            }
        }
        // dismiss() is read once per pass and the same value goes to all four setters, so the
        // container and the frame always agree.
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setClipChildren(viewModelDismiss);
            this.container.setClipToPadding(viewModelDismiss);
            this.frame.setClipChildren(viewModelDismiss);
            this.frame.setClipToPadding(viewModelDismiss);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * dialogFrame at index 0 is the root, the container is index 1 and the frame index 2. Their
     * tags are cleared before the first full invalidation.
     */
    private DialogFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.fenvaza.mallcomm.dialogs.DialogFrameLayout) bindings[0]
            );
        this.container.setTag(null);
        this.frame.setTag(null);
        this.dialogFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
