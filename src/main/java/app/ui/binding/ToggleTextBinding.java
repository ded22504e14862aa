/*
 * Shows or hides a single CustomFontTextView root according to whether its ItemModel is selected.
 * setModel, also reached through setVariable id 3, stores the model, sets bit 0x1 and requests a
 * rebind, and the constructor's invalidateAll sets bit 0x2. executeBindings reads isSelected once
 * and sets the view to VISIBLE or INVISIBLE. INVISIBLE rather than GONE means the hidden text
 * still takes up its layout space.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.ItemModel;
import app.content.ItemSelectionHandler;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class ToggleTextBinding extends FontTextBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * -1 keeps everything dirty until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void setModel(@Nullable ItemModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setModel((ItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public ToggleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the text view, which is also the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ToggleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomFontTextView) bindings[0]
        );
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewVISIBLEViewINVISIBLE = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemSelectionHandler model = mModel;
        boolean modelIsSelected = false;

        // Mask 0x3 covers a new model (0x1) and a full invalidation (0x2). A null model counts as
        // not selected, so the text becomes INVISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {


            if (model != null) {
                // read model.isSelected()
                modelIsSelected = model.isSelected();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(modelIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read model.isSelected() ? View.VISIBLE : View.INVISIBLE
                viewVISIBLEViewINVISIBLE = ((modelIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // For example, after setModel with a selected item the flags are 0x1, 0x1 & 0x3 is
        // non-zero, and the view is made VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.text.setVisibility(viewVISIBLEViewINVISIBLE);
        }
    }
}
