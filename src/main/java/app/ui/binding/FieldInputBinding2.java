/*
 * Two-way binds a Field to an input row: the Field's value LiveData drives the field view's text,
 * and text edits flow back through mTextAttrChanged. The label, icon background, hint, focus
 * listener and focus request come from the Field too. Three LiveData objects are observed in local
 * slots 0 to 2; a change in one arrives at onFieldChange and sets bit 0x1, 0x2 or 0x4, so the next
 * pass rewrites only that part. setField sets 0x8 and invalidateAll sets 0x10, and every mask in
 * executeBindings includes both, so either rewrites everything.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

public class FieldInputBinding2 extends FieldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The clear button's id is mapped to slot 4, which the constructor passes to the base
        // class as its ToggleImageView.
        sViewsWithIds.put(R.id.field_clear, 4);
    }
    // views
    @NonNull
    private final LinearLayout container;
    // Inverse Binding Event Handlers
    private InverseBindingListener mTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of field.value
            java.lang.String callbackArg_0 = BindingAdapters.getText(mFieldView);
            boolean fieldJavaLangObjectNull = false;
            Field field = FieldInputBinding2.this.mField;
            MutableLiveData<java.lang.String> fieldValue = null;
            boolean fieldValueJavaLangObjectNull = false;

            fieldJavaLangObjectNull = (field) != (null);
            if (fieldJavaLangObjectNull) {

                fieldValue = field.getValueData();

                fieldValueJavaLangObjectNull = (fieldValue) != (null);
                if (fieldValueJavaLangObjectNull) {

                    fieldValue.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };


    // dirty flag
    private  long mDirtyFlags = -1L;

    public FieldInputBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The layout has several roots; mapBindings fills 5 slots across all of them, and roots[0]
        // becomes the base class root.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private FieldInputBinding2(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A local field count of 3 matches the three LiveData slots registered in executeBindings
        // and dispatched in onFieldChange.
        super(bindingComponent, roots[0], 3
            , (ToggleImageView) bindings[4]
            , (FieldView) bindings[3]
            , (CustomFontTextView) bindings[1]
            , (LinearLayout) bindings[2]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.mFieldView.setTag(null);
        this.mLabelView.setTag(null);
        this.mContainer.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough for a full pass because every mask below contains it, and
                // it is the only bit that installs the text watcher.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted; other ids return false.
        if (6 == variableId) {
            setField((Field) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setField(@Nullable Field field) {
        this.mField = field;
        synchronized(this) {
            // Bit 0x8 is part of every mask except the watcher check, so a new Field rebinds
            // value, label, icon, hint and focus but does not reinstall the watcher.
            mDirtyFlags |= 0x8L;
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
        Field field = mField;
        LiveData<?> fieldValue = null;
        java.lang.String fieldValueGet = null;
        CharSequence fieldLabelGet = null;
        CharSequence fieldHintGet = null;
        View.OnFocusChangeListener fieldOnFocusChange = null;
        LiveData<?> fieldFocusListener = null;
        LiveData<?> fieldFocus = null;
        java.lang.Boolean fieldFocusGet = null;
        Drawable fieldIconGet = null;

        // the feature flag decides whether the hint is read from the field or left empty
        if ((dirtyFlags & 0x18L) != 0) {
            // Example: with the feature disabled, bit 0x20 is set and the hint is read from the
            // Field below; with it enabled, bit 0x40 is set and the Field's hint is never read.
            if (MallcommApplication.isFeatureEnabled(2130968617)) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
        // 0x1f covers all five change bits, so this block runs on any change at all.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (field != null) {
                        fieldValue = field.getValueData();
                    }
                    // Registration must follow every Field change so the observer moves to the new
                    // Field's LiveData; passing null when there is no Field drops the old
                    // observation.
                    updateLiveDataRegistration(0, fieldValue);


                if (fieldValue != null) {
                    // The value is read after registration; a null Field or a null LiveData leaves
                    // the text null.
                    fieldValueGet = (java.lang.String) fieldValue.getValue();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    if (field != null) {
                        fieldLabelGet = field.getLabel();
                        fieldIconGet = field.getIcon();
                    }
            }
            // Mask 0x1a reacts to a focus-listener LiveData change (0x2) or to a new Field or full
            // invalidation.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (field != null) {
                        fieldFocusListener = field.getFocusListenerData();
                    }
                    updateLiveDataRegistration(1, fieldFocusListener);


                if (fieldFocusListener != null) {
                    fieldOnFocusChange = (View.OnFocusChangeListener) fieldFocusListener.getValue();
                }
            }
            // Mask 0x1c reacts to a focus LiveData change (0x4) or to a new Field or full
            // invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (field != null) {
                        fieldFocus = field.getFocusData();
                    }
                    updateLiveDataRegistration(2, fieldFocus);


                if (fieldFocus != null) {
                    fieldFocusGet = (java.lang.Boolean) fieldFocus.getValue();
                }
            }
        }
        // Only the feature-disabled branch (0x20) reads the Field's hint.
        if ((dirtyFlags & 0x20L) != 0) {

                if (field != null) {
                    fieldHintGet = field.getHint();
                }
        }


        if ((dirtyFlags & 0x18L) != 0) {

                // Example: with the feature enabled, the hint becomes the empty string regardless
                // of the Field; otherwise it is whatever the Field returned, or null without a
                // Field.
                fieldHintGet = MallcommApplication.isFeatureEnabled(2130968617) ? "" : fieldHintGet;
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Runs on a focus-listener change or a new Field; a null listener is passed through
            // unchanged.
            FieldView.setFocusListener(this.mFieldView, fieldOnFocusChange);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mFieldView.setHint(fieldHintGet);
            // The field view receives the whole Field as well as its hint, and the label and
            // background icon are set in the same pass.
            FieldView.setField(this.mFieldView, field);
            BindingAdapters.setText(this.mLabelView, fieldLabelGet);
            ViewBindingAdapter.setBackground(this.mContainer, fieldIconGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs when the value LiveData changes, so text typed by the user comes back here
            // through the watcher's write.
            BindingAdapters.setText(this.mFieldView, fieldValueGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The focus value may be null when there is no Field or no focus LiveData; it is
            // passed on as is.
            Field.requestFocusIf(this.mFieldView, fieldFocusGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The watcher is installed only on a full invalidation, not on every Field change,
            // because it reads mField when it fires.
            BindingAdapters.setTextWatcher(this.mFieldView, null, null, null, mTextAttrChanged);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the value LiveData, 1 the focus listener LiveData and 2 the focus LiveData,
        // matching the updateLiveDataRegistration calls.
        switch (localFieldId) {
            case 0 :
                return theField((MutableLiveData<?>) object, fieldId);
            case 1 :
                return viewModelField((MutableLiveData<?>) object, fieldId);
            case 2 :
                return obsolete((MutableLiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean theField(MutableLiveData<?> fieldValue, int fieldId) {
        // Only fieldId 0 marks the value bit and returns true; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean viewModelField(MutableLiveData<?> fieldFocusListener, int fieldId) {
        // Only fieldId 0 marks the focus-listener bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean obsolete(MutableLiveData<?> fieldFocus, int fieldId) {
        // Only fieldId 0 marks the focus bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
