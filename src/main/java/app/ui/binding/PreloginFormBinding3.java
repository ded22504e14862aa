/*
 * Binds a PreloginViewModel to a form built from four included field layouts (two password fields
 * and two checkboxes) plus two spacers. The view model's errors LiveData holds a map from field
 * key to Field. executeBindings hands each Field to its included binding and shows each checkbox,
 * with its spacer, only when its key is present. Dirty bit 1 marks a change of that LiveData, bit
 * 2 a new view model and bit 4 a full rebind, and any of them (mask 7) triggers the pass.
 * Lifecycle owner, invalidation, pending checks and binding execution are all passed on to the
 * four included bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.prelogin.PreloginViewModel;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

public class PreloginFormBinding3 extends ProgressBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIdToIndex;
    private final FieldBinding mPasswordNewField;
    private final FieldBinding mPasswordConfirmField;
    private final FieldBaseBinding mMarketingCheckbox;
    private final FieldBaseBinding mPolicyCheckbox;
    private final Space mTopSpacer;
    private final Space mBottomSpacer;
    private long mDirtyFlags;

    public PreloginFormBinding3(DataBindingComponent phi, View view) {
        // Fifteen slots: 0 is the scroll view, 1 the content layout holding the includes, 2 and 3
        // the spacers, 4 to 7 the included bindings, and 8 to 14 the views found by id.
        this(phi, view, ViewDataBinding.mapBindings(phi, view, 15, sIncludes, sViewIdToIndex));
    }
    
    /**
     * Slot 0 is the errors LiveData; a change reported with field id 0 sets bit 1, so the next
     * pass rereads the map.
     */
    private boolean onChangeViewModelErrors(MutableLiveData viewModelErrors, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrors((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mPasswordNewField.setLifecycleOwner(lifecycleOwner);
        mPasswordConfirmField.setLifecycleOwner(lifecycleOwner);
        mMarketingCheckbox.setLifecycleOwner(lifecycleOwner);
        mPolicyCheckbox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z;
        if (8 == variableId) {
            setPreloginViewModel((PreloginViewModel) variable);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    public void setPreloginViewModel(PreloginViewModel preloginViewModel) {
        // Stored in the inherited progressModel field, which executeBindings reads.
        progressModel = preloginViewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int marketingVisibility = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PreloginViewModel preloginViewModel = progressModel;
        int policiesVisibility = 0;
        Field passwordConfirmField = null;
        Field policiesField = null;
        Field passwordNewField = null;
        Field marketingField = null;
        // A null view model or null map leaves both booleans false and all four Fields null. The
        // included bindings are then cleared, and both checkboxes and both spacers become GONE.
        if ((dirtyFlags & 7L) != 0L) {
            androidx.lifecycle.LiveData errors = preloginViewModel != null ? preloginViewModel.getErrors() : null;
            updateLiveDataRegistration(0, errors);
            // The LiveData value must be a HashMap and its values must be Field objects; other
            // types throw ClassCastException.
            HashMap viewModelErrorsMap = errors != null ? (HashMap) errors.getValue() : null;
            boolean policiesSelected = false;
            boolean marketingSelected = false;
            if (viewModelErrorsMap != null) {
                // Visibility depends on whether the key is present, not on a non-null value, so a
                // key mapped to null shows the checkbox with a null Field.
                policiesSelected = viewModelErrorsMap.containsKey("agree_to_policies");
                passwordConfirmField = (Field)viewModelErrorsMap.get("password_confirm");
                policiesField = (Field)viewModelErrorsMap.get("agree_to_policies");
                passwordNewField = (Field)viewModelErrorsMap.get("password_new");
                marketingField = (Field)viewModelErrorsMap.get("marketing");
                marketingSelected = viewModelErrorsMap.containsKey("marketing");
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= policiesSelected ? 16L : 8L;
            }
            if ((dirtyFlags & 7L) != 0) {
                dirtyFlags |= marketingSelected ? 64L : 32L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, and the top spacer follows marketing while the
            // bottom spacer follows policies. Example: a map with password_new, password_confirm
            // and marketing but no agree_to_policies shows the marketing checkbox and top spacer,
            // and hides the policy checkbox and bottom spacer.
            policiesVisibility = policiesSelected ? 0 : 8;
            marketingVisibility = marketingSelected ? 0 : 8;
        }
        if ((dirtyFlags & 7L) != 0L) {
            mPasswordNewField.setField(passwordNewField);
            mPasswordConfirmField.setField(passwordConfirmField);
            mMarketingCheckbox.setFieldViewModel(marketingField);
            mMarketingCheckbox.getRoot().setVisibility(marketingVisibility);
            mPolicyCheckbox.setFieldViewModel(policiesField);
            mPolicyCheckbox.getRoot().setVisibility(policiesVisibility);
            mTopSpacer.setVisibility(marketingVisibility);
            mBottomSpacer.setVisibility(policiesVisibility);
        }
        // This runs outside the flag check, so included bindings with their own pending changes
        // are flushed in this pass even when this binding has nothing dirty.
        ViewDataBinding.executeBindingsOn(this.mPasswordNewField);
        ViewDataBinding.executeBindingsOn(this.mPasswordConfirmField);
        ViewDataBinding.executeBindingsOn(this.mMarketingCheckbox);
        ViewDataBinding.executeBindingsOn(this.mPolicyCheckbox);
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if this binding or any included one still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) return true;
        }
        if (this.mPasswordNewField.hasPendingBindings()) return true;
        if (this.mPasswordConfirmField.hasPendingBindings()) return true;
        if (this.mMarketingCheckbox.hasPendingBindings()) return true;
        if (this.mPolicyCheckbox.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 4 here and invalidates each included binding, so a single request rebuilds
            // the whole form.
            mDirtyFlags = 4L;
        }
        this.mPasswordNewField.invalidateAll();
        this.mPasswordConfirmField.invalidateAll();
        this.mMarketingCheckbox.invalidateAll();
        this.mPolicyCheckbox.invalidateAll();
        requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Four includes are attached under slot 1: two password field layouts at slots 4 and 5 and
        // two checkbox layouts at slots 6 and 7. The private constructor casts these slots to the
        // matching binding types.
        sIncludes.setIncludes(1, new String[]{"prelogin_field_password", "prelogin_field_password", "prelogin_field_checkbox", "prelogin_field_checkbox"}, new int[]{4, 5, 6, 7}, new int[]{R.layout.prelogin_field_password, R.layout.prelogin_field_password, R.layout.prelogin_field_checkbox, R.layout.prelogin_field_checkbox});
        sViewIdToIndex = new SparseIntArray();
        // These ids take indexes 8–14. Together with slots 0–7 they fill the 15 slots passed to
        // mapBindings.
        sViewIdToIndex.put(R.id.ppFields, 8);
        sViewIdToIndex.put(R.id.reset_note, 9);
        sViewIdToIndex.put(R.id.reset_footer, 10);
        sViewIdToIndex.put(R.id.reset_error, 11);
        sViewIdToIndex.put(R.id.form_card, 12);
        sViewIdToIndex.put(R.id.reset_title, 13);
        sViewIdToIndex.put(R.id.progress_view, 14);
    }

    private PreloginFormBinding3(DataBindingComponent phi, View view, Object[] objArr) {
        // Slots are passed by position to ProgressBaseBinding, so they must follow its parameter
        // order. The 1 reserves the single observable slot for the errors LiveData.
        super(phi, view, 1, (LinearLayout)objArr[1], (View)objArr[8], (LinearLayout)objArr[12], (CustomFontTextView)objArr[11], (Space)objArr[10], (CustomFontTextView)objArr[9], (View)objArr[14], (ProgressBar)objArr[13], (ScrollView)objArr[0]);
        // The -1 is replaced by invalidateAll at the end, after every field is assigned.
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag(null);
        this.mPasswordNewField = (FieldBinding)objArr[4];
        // setContainedBinding registers each include as a child of this binding.
        setContainedBinding(this.mPasswordNewField);
        this.mPasswordConfirmField = (FieldBinding)objArr[5];
        setContainedBinding(this.mPasswordConfirmField);
        this.mMarketingCheckbox = (FieldBaseBinding)objArr[6];
        setContainedBinding(this.mMarketingCheckbox);
        this.mPolicyCheckbox = (FieldBaseBinding)objArr[7];
        setContainedBinding(this.mPolicyCheckbox);
        this.mTopSpacer = (Space)objArr[2];
        this.mTopSpacer.setTag(null);
        this.mBottomSpacer = (Space)objArr[3];
        this.mBottomSpacer.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
