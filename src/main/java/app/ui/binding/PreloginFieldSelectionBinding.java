/*
 * Binds one selection Field into a label and a FieldView, refreshing only the parts whose inputs
 * changed. Setting the field model, or a change in one of its three LiveData sources, sets a bit
 * in dirtyFlags and asks for a rebind. executeBindings then reads and clears the bits under the
 * lock, re-registers the LiveData it reads and pushes the values to the views. invalidateAll, run
 * by the constructor, marks everything dirty so the first pass binds every view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

/**
 * Binds a selection Field to its label and FieldView, as FieldFormBinding binds a text field. The
 * value, focus listener and focus request come from the field's LiveData.
 */
public class PreloginFieldSelectionBinding extends AbstractFieldBinding {

    /**
     * With no includes and no id table, mapBindings finds the root, label and field view through
     * their binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;

    /* flag mapping
        0x1L: fieldModel valueData
        0x2L: fieldModel enabledData
        0x4L: fieldModel focusData
        0x8L: fieldModel
        0x10L: invalidate all
    */
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public PreloginFieldSelectionBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3,
                includedLayouts, includedViewIds));
    }
    private PreloginFieldSelectionBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Three observable slots: 0 is valueData, 1 is enabledData, 2 is focusData.
        super(bindingComponent, roots[0], 3
            , (FieldView) bindings[2]
            , (CustomFontTextView) bindings[1]
                );
        // The tags were only needed for mapBindings to find these views, so they are cleared once
        // the views are held.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fieldView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the fieldModel variable, the same id setFieldModel passes to
        // notifyPropertyChanged. Any other id returns false, so the caller can tell that the
        // variable was not taken.
        if (6 == variableId) {
            setFieldModel((Field) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFieldModel(Field FieldModel) {
        this.fieldModel = FieldModel;
        synchronized(this) {
            // Bit 0x8 is part of every mask in executeBindings, so a new model makes the next pass
            // re-read all three LiveData and the label.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Field fieldModel = this.fieldModel;
        java.lang.CharSequence fieldModelLabel = null;
        LiveData<java.lang.String> fieldModelValueData = null;
        java.lang.String fieldModelValue = null;
        LiveData<android.view.View.OnFocusChangeListener> fieldModelEnabledData = null;
        android.view.View.OnFocusChangeListener fieldModelEnabled = null;
        LiveData<java.lang.Boolean> fieldModelFocusData = null;
        java.lang.Boolean fieldModelFocus = null;
        // 0x1f is the union of all five bits. Each inner mask is its own bit plus 0x8 for the
        // model and 0x10 for invalidate all. For example, a valueData change sets only 0x1: 0x19
        // matches, but 0x18, 0x1a and 0x1c do not, so only the field view's text is updated.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (fieldModel != null) {
                    fieldModelValueData = fieldModel.getValueData();
                }
                // Registering even a null LiveData drops the observer on a previous model's
                // LiveData, so an old field stops triggering this binding.
                updateLiveDataRegistration(0, fieldModelValueData);
                if (fieldModelValueData != null) {
                    fieldModelValue = fieldModelValueData.getValue();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (fieldModel != null) {
                    // The label is not observable, so it is re-read only when the model is
                    // replaced or everything is invalidated.
                    fieldModelLabel = fieldModel.getLabel();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (fieldModel != null) {
                    // enabledData supplies an OnFocusChangeListener, which is set as the field
                    // view's focus listener below.
                    fieldModelEnabledData = fieldModel.getEnabledData();
                }
                updateLiveDataRegistration(1, fieldModelEnabledData);
                if (fieldModelEnabledData != null) {
                    fieldModelEnabled = fieldModelEnabledData.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (fieldModel != null) {
                    fieldModelFocusData = fieldModel.getFocusData();
                }
                updateLiveDataRegistration(2, fieldModelFocusData);
                if (fieldModelFocusData != null) {
                    fieldModelFocus = fieldModelFocusData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setTextValue(this.labelView, fieldModelLabel);
            // The whole model is bound into the field view only on a model change or a full
            // invalidation, and this happens before the value text is applied.
            FieldView.bindField(this.fieldView, fieldModel);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.fieldView.setOnFocusChangeListener(fieldModelEnabled);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setTextValue(this.fieldView, fieldModelValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A missing model or missing focusData leaves fieldModelFocus null, and that null is
            // what requestFocusIf receives.
            Field.requestFocusIf(this.fieldView, fieldModelFocus);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The -1 start value is replaced by 0x10 in the constructor, so this reports pending
            // from construction until the first executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because every mask tests 0x10.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (fieldId 0) in slots 0 to 2 count, and anything else schedules
        // no rebind. For example, a focusData change in slot 2 gives 1 << 2 = 0x4.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // slot 0 -> 0x1, slot 1 -> 0x2, slot 2 -> 0x4
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }
}
