/*
 * Binds a Field model to a phone number row: the label text, the field binding, a hint that
 * depends on a boolean resource, and focus requests driven by the model's focus LiveData.
 * setFieldModel and the LiveData callback raise dirty bits and request a rebind. executeBindings
 * takes those bits and updates only what they cover, so a focus change leaves the label and hint
 * untouched. Six views are mapped; the last three are found by id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;

public class PreloginPhoneFieldBinding extends AbstractPreloginFieldBinding {

    /**
     * Views at indices 0 to 2 are found by tag. The three ids here place views at indices 3, 4 and
     * 5 of the mapped array, six in all.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.country_picker, 3);
        sViewsWithIds.put(R.id.spacer, 4);
        sViewsWithIds.put(R.id.toggleView, 5);
    }

    /**
     * Bit 0x1 marks a focus LiveData change, 0x2 a new model and 0x4 a full invalidation. Bits 0x8
     * and 0x10 are set only in the local copy, to choose the hint branch.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout root;

    public PreloginPhoneFieldBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 holds the model's focus request LiveData. A whole-value change (fieldId 0) marks 0x1.
     */
    private boolean onChangeModel(MutableLiveData model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData focusId = null;
        CharSequence modelHint = null;
        Boolean focusIdBoolean = null;
        Field fieldModel = this.fieldModel;
        CharSequence modelLabel = null;

        // The hint is only read when the boolean resource is off
        if ((dirtyFlags & 0x6L) != 0) {
            if(MallcommApplication.getBool(2130968617)) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // Runs for any of the three bits. The label is read only on a model change or a full
        // change, but the focus LiveData is re-read and re-registered every time, so observation
        // follows the current model and a null model clears it.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0) {
                    if (fieldModel != null) {
                        modelLabel = fieldModel.getLabel();
                    }
                }

                if (fieldModel != null) {
                    focusId = fieldModel.getFocusRequest();
                }
                updateLiveDataRegistration(0, focusId);


                if (focusId != null) {
                    focusIdBoolean = (Boolean) focusId.getValue();
                }
        }

        // Example: setFieldModel with the resource false gives 0x2 | 0x8, so the hint is read and
        // set. With the resource true, 0x10 is set instead, the hint is skipped and the view gets
        // an empty string.
        if ((dirtyFlags & 0x8L) != 0) {

                if (fieldModel != null) {
                    modelHint = fieldModel.getHint();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.fieldView.setHint(((MallcommApplication.getBool(2130968617)) ? ("") : (modelHint)));
            FieldView.bindField(this.fieldView, fieldModel);
            BindingAdapters.setText(this.labelView, modelLabel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model, LiveData or value leaves focusIdBoolean null, and that null is passed
            // on unchanged.
            Field.requestFocusIf(this.fieldView, focusIdBoolean);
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
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Hands the field view, label, container, country picker and toggle (indices 2, 1, 3, 4 and 5)
     * to the base class, keeps index 0 as the root layout and clears the tags of the views that
     * were found by tag.
     */
    private PreloginPhoneFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 1
            , (com.fenvaza.mallcomm.prelogin.fields.FieldView) bindings[2]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.hbb20.CountryCodePicker) bindings[4]
            , (com.fenvaza.mallcomm.views.ToggleImageView) bindings[5]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.fieldView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
