/*
 * Binds one status TextView to an ItemSelectionHandler. The text comes from getText(), and the
 * view is visible only while isSelected() is true; otherwise it is INVISIBLE and still takes up
 * its space. setStatus sets bit 0x1 and invalidateAll sets 0x2, and either bit runs the whole
 * update. No observables are registered, so later changes to the holder show only after another
 * setStatus or invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.content.ItemModel;
import app.content.ItemSelectionHandler;

public class TextVisibilityBinding extends StatusBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;

    // Group Of Property Ids That Has Been Set
    private long dirtyFlags = -1L;

    public TextVisibilityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1,
                includedLayouts, includedViewIds));
    }
    private TextVisibilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
                );
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          // Only variable id 3 is accepted.
          if (3 == variableId) {
            setStatus((ItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The holder stored by setStatus is read here as an ItemSelectionHandler.
        ItemSelectionHandler statusHolder = this.statusHolder;
        int statusHolderSelectedVisibility = 0;
        java.lang.String statusHolderText = null;

        long dirtyFlags0 = dirtyFlags & 0x3L;
        if (dirtyFlags0 != 0) {
            boolean statusHolderSelected;
            // A null holder counts as not selected and leaves the text null. Example:
            // setStatus(null) gives null text and INVISIBLE.
            if (statusHolder != null) {
                // read statusHolder.text
                statusHolderText = statusHolder.getText();
                // read statusHolder.selected
                statusHolderSelected = statusHolder.isSelected();
            }
            else {
                statusHolderSelected = false;
            }
            // The bits 0x8 and 0x4 only record the branch in the local copy.
            if (dirtyFlags0 != 0) {
                if (statusHolderSelected) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // The default 0 equals View.VISIBLE, so only the unselected case changes it.
            if (!statusHolderSelected) {
                statusHolderSelectedVisibility = android.view.View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Text and visibility are always applied together in the same pass.
            BindingAdapters.setTextValue(this.statusText, statusHolderText);
            this.statusText.setVisibility(statusHolderSelectedVisibility);
        }
    }

    @Override
    public void setStatus(ItemModel Status) {
        this.statusHolder = Status;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Id 3 matches the one setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    // dirty flag
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies the 0x3 mask.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
