/*
 * Binds a form field model to a layout made of a root layout, a field view and a checkbox, and
 * redraws only the views whose inputs changed. Setters and LiveData callbacks set bits in
 * dirtyFlags under the object lock and ask for a rebind. executeBindings later takes and clears
 * those bits, then pushes the field's label, the field itself and its focus-request value into the
 * views. The focus-request LiveData is observed as local field 0, so each of its emissions re-runs
 * only the focus step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.BR;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;

public class CheckboxFieldBinding extends FieldBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The checkbox has no binding expression, so it is found by its id and placed at slot 2 of
        // the bindings array instead of being found by a layout tag.
        sViewsWithIds.put(R.id.field_checkbox, 2);
    }
    /* flag mapping
        0x1L: fieldViewModel value
        0x2L: fieldViewModel
        0x4L: invalidate all
    */
    private long dirtyFlags = -1;

    public CheckboxFieldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: slot 0 is the root layout, slot 1 the field view and slot 2 the
        // checkbox.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckboxFieldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 is the count of observable local fields, which matches the single LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1, (AppCompatCheckBox) bindings[2], (FieldView) bindings[1], (LinearLayout) bindings[0]);
        this.fieldView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-bits-set starting value with only the invalidate-all bit, so the first
        // pass binds every view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x4 is part of every mask tested in
                // executeBindings, which makes any other pending bit redundant.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only one this layout accepts. Any other id returns false so the
        // caller can treat it as unknown.
        if (6 == variableId) {
            setFieldViewModel((Field) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFieldViewModel(@Nullable Field FieldViewModel) {
        this.fieldViewModel = FieldViewModel;
        synchronized(this) {
            // Bit 0x2 drives both the label and field update and the re-registration of the focus
            // LiveData for the new model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeValue((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeValue(MutableLiveData Value, int fieldId) {
        // Only a whole-value change marks bit 0x1. Returning true tells the base binding to
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, so bits set while the views are being
            // updated start a new pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Field fieldViewModel = this.fieldViewModel;
        java.lang.CharSequence fieldViewModelLabel = null;
        java.lang.Boolean fieldViewModelValue = null;
        long valueFlags = dirtyFlags & 0x7L;
        if (valueFlags != 0) {
            // Example: when only the focus LiveData fires, dirtyFlags is 0x1. It matches 0x7 but
            // not 0x6, so the label stays null and is not applied, and only the focus step below
            // runs.
            fieldViewModelLabel = ((dirtyFlags & 0x6L) != 0 && fieldViewModel != null) ? fieldViewModel.getLabel() : null;
            LiveData<?> fieldViewModelValueData = fieldViewModel != null ? fieldViewModel.getFocusRequest() : null;
            // Re-registering moves the observer onto the current model's LiveData. It drops the
            // observer when the model or its LiveData is null.
            updateLiveDataRegistration(0, fieldViewModelValueData);
            fieldViewModelValue = fieldViewModelValueData != null ? (java.lang.Boolean) fieldViewModelValueData.getValue() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fieldView, fieldViewModelLabel);
            FieldView.setViewWithField(this.fieldView, fieldViewModel);
        }
        if (valueFlags != 0) {
            // Runs with a null value when there is no model or when the LiveData holds no value
            // yet.
            Field.requestFocusIf(this.fieldView, fieldViewModelValue);
        }
    }
}
