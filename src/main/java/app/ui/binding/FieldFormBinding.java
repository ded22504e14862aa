/*
 * Binds a Field model to a text-entry row. executeBindings pushes the model's value, label, hint,
 * focus-change listener and focus request into the FieldView and the error text view, and an
 * inverse listener writes typed text back into the model's value LiveData. Three LiveData objects
 * from the model are observed in local slots 0 to 2, and each change sets one dirty bit so only
 * the matching section runs again. setFieldModel marks the model dirty, and invalidateAll marks
 * everything; only invalidateAll also attaches the text watcher.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class FieldFormBinding extends PreloginFieldBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;
    // Inverse Binding Event Handlers
        private InverseBindingListener hintListener = new InverseBindingListener() {
            // Called through the watcher installed with setTextWatcher on a full-invalidation
            // pass; it stores the FieldView's current text with setValue, so it has to run on the
            // main thread.
            @Override
            public void onChange() {
                // writes the typed text back into fieldModel.valueData
                java.lang.String textListenerValue = BindingAdapters.getTextValue(FieldFormBinding.this.fieldView);
                // fieldModel
                Field fieldModel = FieldFormBinding.this.fieldModel;
                // With no model or no value LiveData, the edit is dropped and the model is left
                // unchanged.
                if (fieldModel != null) {
                    // {@code fieldModel.valueData}
                    MutableLiveData<java.lang.String> fieldModelValueData = fieldModel.getValueData();
                    if (fieldModelValueData != null) {
                        fieldModelValueData.setValue(textListenerValue);
                    }
                }
            }
        };

    // Group Of Property Ids That Has Been Set
    private long dirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public FieldFormBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3,
                includedLayouts, includedViewIds));
    }
    /**
     * Slot 0 is the root LinearLayout kept here; slots 1 and 2 go to the base constructor as the
     * text view and the FieldView; 3 reserves three observable local fields for the LiveData
     * registrations.
     */
    private FieldFormBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 3
            , (FieldView) bindings[2]
            , (CustomFontTextView) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fieldView.setTag(null);
        this.errorText.setTag(null);
        setRootTag(roots);
        // Replaces the initial all-ones flags with 0x10. Every mask in executeBindings includes
        // 0x10, so the first pass binds everything and attaches the watcher.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          // Only variable id 6 is accepted; any other id returns false.
          if (6 == variableId) {
            setFieldModel((Field) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence fieldModelError = null;
        LiveData<java.lang.String> fieldModelValueData = null;
        java.lang.String fieldModelValueDataGet = null;
        java.lang.CharSequence fieldModelHint = null;
        android.view.View.OnFocusChangeListener fieldModelEnabledGet = null;
        LiveData<android.view.View.OnFocusChangeListener> fieldModelEnabledData = null;
        LiveData<java.lang.Boolean> fieldModelFocusData = null;
        Field fieldModel = this.fieldModel;
        java.lang.Boolean fieldModelFocusDataGet = null;
        // Bits: 0x1 value LiveData changed, 0x2 focus-listener LiveData, 0x4 focus LiveData, 0x8
        // new model, 0x10 full invalidation. When the model or everything is dirty, the feature
        // check adds 0x40 (feature on) or 0x20 (feature off) to the local copy only.
        if ((dirtyFlags & 0x18L) != 0) {
            // 0x20 marks that the field's own hint is needed
            if (MallcommApplication.isFeatureEnabled(2130968617)) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
        // Masks 0x19, 0x1a and 0x1c each join 0x18 with one LiveData bit, so one LiveData change
        // rereads only its own source. For example, flags 0x4 match 0x1c alone.
        long dirtyFlags0 = dirtyFlags & 0x1fL;
        if (dirtyFlags0 != 0) {
            // read fieldModel.value
                if ((dirtyFlags & 0x19L) != 0) {

                        if (fieldModel != null) {
                            // read fieldModel.valueData
                            fieldModelValueData = fieldModel.getValueData();
                        }
                    // Moves the slot 0 observer to this LiveData, or removes it when null, so
                    // after a model swap the old model's value no longer triggers rebinds.
                    updateLiveDataRegistration(0, fieldModelValueData);


                        if (fieldModelValueData != null) {
                            // read fieldModel.valueData.get()
                            fieldModelValueDataGet = fieldModelValueData.getValue();
                        }
                }
            // read fieldModel.error
                if ((dirtyFlags & 0x18L) != 0) {

                        // The errorText view is filled from getLabel(), which is read only for a
                        // new model or a full invalidation.
                        if (fieldModel != null) {
                            // read fieldModel.error
                            fieldModelError = fieldModel.getLabel();
                        }
                }
            // read fieldModel.enabled
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (fieldModel != null) {
                            // read fieldModel.enabledData
                            fieldModelEnabledData = fieldModel.getEnabledData();
                        }
                    // Slot 1 holds the LiveData of an OnFocusChangeListener; its changes reach
                    // onHintChanged and set 0x2.
                    updateLiveDataRegistration(1, fieldModelEnabledData);


                        if (fieldModelEnabledData != null) {
                            // read fieldModel.enabledData.get()
                            fieldModelEnabledGet = fieldModelEnabledData.getValue();
                        }
                }
            // read fieldModel.focus
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (fieldModel != null) {
                            // read fieldModel.focusData
                            fieldModelFocusData = fieldModel.getFocusData();
                        }
                    // Slot 2 holds the focus Boolean LiveData; its changes reach onErrorChanged
                    // and set 0x4.
                    updateLiveDataRegistration(2, fieldModelFocusData);


                        if (fieldModelFocusData != null) {
                            // read fieldModel.focusData.get()
                            fieldModelFocusDataGet = fieldModelFocusData.getValue();
                        }
                }
        }
        // read fieldModel.hint
        if ((dirtyFlags & 0x20L) != 0) {
                // Reached only when the feature is off, because 0x20 is added only in that branch.
                if (fieldModel != null) {
                    fieldModelHint = fieldModel.getHint();
                }
        }
        // With the feature on, the hint is forced empty. Example: a new model with the feature off
        // gives flags 0x28 and the model's own hint; with the feature on it gives 0x48 and an
        // empty hint.
        if ((dirtyFlags & 0x18L) != 0) {
                if (MallcommApplication.isFeatureEnabled(2130968617)) {
                        fieldModelHint = "";
                }
        }
        else {
                // Without 0x18 the hint is not applied below, so this null never reaches the view.
                fieldModelHint = null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null listener from the LiveData removes the FieldView's focus-change listener.
            this.fieldView.setOnFocusChangeListener(fieldModelEnabledGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Hint, field setup and label are applied together, only for a new model or a full
            // invalidation, never on a LiveData change alone.
            this.fieldView.setHint(fieldModelHint);
            FieldView.bindField(this.fieldView, fieldModel);
            BindingAdapters.setTextValue(this.errorText, fieldModelError);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Also runs on 0x1, so any setValue on the model's value LiveData, including the one
            // in the inverse listener, is written back into the view.
            BindingAdapters.setTextValue(this.fieldView, fieldModelValueDataGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The Boolean may be null when the LiveData holds no value yet or no model is set.
            Field.requestFocusIf(this.fieldView, fieldModelFocusDataGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only when 0x10 is pending, so setFieldModel does not attach it again; the
            // listener reads whichever model is current at edit time.
            BindingAdapters.setTextWatcher(this.fieldView, null, null, null, hintListener);
        }
    }

    @Override
    public void setFieldModel(Field FieldModel) {
        this.fieldModel = FieldModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // Id 6 matches the one setVariable accepts; requestRebind then schedules a pass in which
        // 0x8 rereads every model-dependent value.
        notifyPropertyChanged(6);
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
                // Assignment drops any other pending bits; 0x10 alone still reaches every section.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }
    // Listeners to variables
    private boolean onValueChanged(MutableLiveData<?> sender, int fieldId) {
        // Only fieldId 0 sets the bit. Any other id returns false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 1, the focus-change listener LiveData, by setting 0x2.
     */
    private boolean onHintChanged(MutableLiveData<?> sender, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Handles slot 2, the focus LiveData, by setting 0x4.
     */
    private boolean onErrorChanged(MutableLiveData<?> sender, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot number used in updateLiveDataRegistration; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onValueChanged((MutableLiveData<?>) object, fieldId);
            case 1 :
                return onHintChanged((MutableLiveData<?>) object, fieldId);
            case 2 :
                return onErrorChanged((MutableLiveData<?>) object, fieldId);
        }
        return false;
    }
}
