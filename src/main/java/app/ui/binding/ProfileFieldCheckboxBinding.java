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

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;

/**
 * Binds a profile Field into a checkbox row, as CheckboxFieldBinding does on the pre-login
 * screens. Slot 0 observes the field's value LiveData.
 */
public class ProfileFieldCheckboxBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.field_checkbox, 2);
    }
    public final AppCompatCheckBox checkBox;
    public final FieldView fieldView;
    public final LinearLayout rootLayout;
    protected Field field;
    /* flag mapping
        0x1L: field value
        0x2L: field
        0x4L: invalidate all
    */
    private long dirtyFlags = -1;

    public ProfileFieldCheckboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProfileFieldCheckboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 1);
        this.checkBox = (AppCompatCheckBox) bindings[2];
        this.fieldView = (FieldView) bindings[1];
        this.fieldView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setField((Field) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setField(@Nullable Field field) {
        this.field = field;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Field field = this.field;
        java.lang.CharSequence fieldLabel = null;
        java.lang.Boolean fieldValue = null;
        long valueFlags = dirtyFlags & 0x7L;
        if (valueFlags != 0) {
            fieldLabel = ((dirtyFlags & 0x6L) != 0 && field != null) ? field.getLabel() : null;
            LiveData<?> fieldValueData = field != null ? field.getFocusRequest() : null;
            updateLiveDataRegistration(0, fieldValueData);
            fieldValue = fieldValueData != null ? (java.lang.Boolean) fieldValueData.getValue() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fieldView, fieldLabel);
            FieldView.setViewWithField(this.fieldView, field);
        }
        if (valueFlags != 0) {
            Field.requestFocusIf(this.fieldView, fieldValue);
        }
    }
}
