/*
 * Binds a PreloginViewModel's field map onto a profile form built from six included field layouts:
 * gender, date of birth, age range, postcode, activity and a yes/no question. The fields LiveData
 * is observed as local field 0. A new model sets bit 1 and a new map sets bit 0. Either one makes
 * executeBindings look up all six keys, pass each Field to its child binding, and show a child
 * only when its key is in the map. Invalidation, the pending check and the lifecycle owner are
 * forwarded to all six children, and each child flushes its own bindings at the end of every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.prelogin.PreloginViewModel;

import com.fenvaza.mallcomm.prelogin.fields.Field;

import java.util.HashMap;

public class ProfileFormBinding extends ProfileFormBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Bit 0: fields LiveData changed, bit 1: view model set, bit 2: full rebind.
    private long mDirtyFlags;
    private final FieldInputBinding genderField;
    private final TextInputBinding dobField;
    private final FieldInputBinding ageRangeField;
    private final TextInputBinding postcodeField;
    private final ProfileFieldCheckboxBinding activityField;
    private final FieldInputBinding questionField;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // All six includes sit in the root at slot 0 and are bound to slots 1 through 6 in form
        // order. Selection layouts become FieldInputBinding, plain field layouts TextInputBinding
        // and the checkbox layout ProfileFieldCheckboxBinding, matching the casts below.
        sIncludes.setIncludes(0,
                new String[]{"profile_field_selection", "profile_field", "profile_field_selection", "profile_field", "profile_field_checkbox", "profile_field_selection"},
                new int[]{1, 2, 3, 4, 5, 6},
                new int[]{2131493251, 2131493249, 2131493251, 2131493249, 2131493250, 2131493251});
        // No view is captured by id alone, so the root and the six includes fill all seven slots.
        sViewsWithIds = null;
    }

    public ProfileFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProfileFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observed slot for the fields LiveData.
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[0]);
        // This non-zero value keeps the binding pending until invalidateAll below replaces it with
        // bit 2.
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        this.genderField = (FieldInputBinding) bindings[1];
        setContainedBinding(this.genderField);
        this.dobField = (TextInputBinding) bindings[2];
        setContainedBinding(this.dobField);
        this.ageRangeField = (FieldInputBinding) bindings[3];
        setContainedBinding(this.ageRangeField);
        this.postcodeField = (TextInputBinding) bindings[4];
        setContainedBinding(this.postcodeField);
        this.activityField = (ProfileFieldCheckboxBinding) bindings[5];
        setContainedBinding(this.activityField);
        this.questionField = (FieldInputBinding) bindings[6];
        setContainedBinding(this.questionField);
        // Here root is the constructor parameter, not a field.
        setRootTag(root);
        invalidateAll();
    }

    private boolean markFieldDirty(MutableLiveData model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Only a change of the LiveData value, field id 0, marks the form dirty;
                    // returning true asks the base class for a rebind.
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return markFieldDirty((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Every child gets the same owner so the LiveData each one observes follows this form's
        // lifecycle.
        this.genderField.setLifecycleOwner(lifecycleOwner);
        this.dobField.setLifecycleOwner(lifecycleOwner);
        this.ageRangeField.setLifecycleOwner(lifecycleOwner);
        this.postcodeField.setLifecycleOwner(lifecycleOwner);
        this.activityField.setLifecycleOwner(lifecycleOwner);
        this.questionField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 is the only variable this layout declares; any other id returns false.
        if (8 == variableId) {
            setProfileViewModel((PreloginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfileViewModel(PreloginViewModel ProfileViewModel) {
        this.profileViewModel = ProfileViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int postcodeFieldVisibility;
        int ageFieldVisibility;
        int dobVisibility;
        int genderFieldVisibility;
        int questionFieldVisibility;
        int activityFieldVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PreloginViewModel ProfileViewModel = this.profileViewModel;
        long dirtyFlags2 = dirtyFlags & 7L;
        Field activityViewModel = null;
        Field ageRangeViewModel;
        Field questionViewModel;
        Field postcodeViewModel;
        Field genderViewModel;
        Field dobViewModel;

        if (dirtyFlags2 != 0) {
            // A null view model leaves nothing observed, so the map is null and all six children
            // end up hidden with null fields.
            LiveData viewModels = ProfileViewModel != null ? ProfileViewModel.getFields() : null;
            // Re-registering on each pass moves the observer to the current model's LiveData and
            // drops the previous one.
            updateLiveDataRegistration(0, viewModels);
            HashMap dataMap = viewModels != null ? (HashMap) viewModels.getValue() : null;
            boolean postcodeKeyExists = false;
            boolean questionKeyExists = false;
            boolean ageRangeKeyExists = false;
            boolean genderKeyExists = false;
            boolean dobKeyExists = false;
            boolean activityKeyExists = false;
            ageRangeViewModel = null;
            questionViewModel = null;
            postcodeViewModel = null;
            genderViewModel = null;
            dobViewModel = null;
            activityViewModel = null;

            if (dataMap != null) {
                // Key presence decides visibility even when the key maps to null, while get
                // supplies the Field, which may itself be null.
                postcodeKeyExists = dataMap.containsKey("postcode");
                questionKeyExists = dataMap.containsKey("question_yes_no");
                ageRangeKeyExists = dataMap.containsKey("age_range");
                genderKeyExists = dataMap.containsKey("gender");
                dobKeyExists = dataMap.containsKey("dob");
                activityKeyExists = dataMap.containsKey("activity");

                ageRangeViewModel = (Field) dataMap.get("age_range");
                postcodeViewModel = (Field) dataMap.get("postcode");
                genderViewModel = (Field) dataMap.get("gender");
                dobViewModel = (Field) dataMap.get("dob");
                activityViewModel = (Field) dataMap.get("activity");
                questionViewModel = (Field) dataMap.get("question_yes_no");
            }

            if (dirtyFlags2 != 0L) {
                dirtyFlags |= postcodeKeyExists ? 64L : 32L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= questionKeyExists ? 16384L : 8192L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= ageRangeKeyExists ? 1024L : 512L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= dobKeyExists ? 4096L : 2048L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= genderKeyExists ? 256L : 128L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= activityKeyExists ? 16L : 8L;
            }

            // Example: a map with only gender and postcode gives 0 (View.VISIBLE) for those two
            // children and 8 (View.GONE) for the other four, which also receive null fields.
            postcodeFieldVisibility = postcodeKeyExists ? 0 : 8;
            ageFieldVisibility = ageRangeKeyExists ? 0 : 8;
            dobVisibility = dobKeyExists ? 0 : 8;
            genderFieldVisibility = genderKeyExists ? 0 : 8;
            questionFieldVisibility = questionKeyExists ? 0 : 8;
            activityFieldVisibility = activityKeyExists ? 0 : 8;
        } else {
            // These defaults are never applied: reaching this branch means the mask-7 check below
            // is also zero.
            ageRangeViewModel = null;
            ageFieldVisibility = 0;
            dobViewModel = null;
            dobVisibility = 0;
            postcodeViewModel = null;
            postcodeFieldVisibility = 0;
            genderViewModel = null;
            genderFieldVisibility = 0;
            questionViewModel = null;
            questionFieldVisibility = 0;
            activityViewModel = null;
            activityFieldVisibility = 0;
        }
        // Each child gets its Field through the setter its binding type has: setFieldViewModel for
        // selections, bindField for text inputs and setField for the checkbox. Its root view then
        // gets the matching visibility.
        if ((dirtyFlags & 7L) != 0) {
            this.genderField.setFieldViewModel(genderViewModel);
            this.genderField.getRoot().setVisibility(genderFieldVisibility);
            this.dobField.bindField(dobViewModel);
            this.dobField.getRoot().setVisibility(dobVisibility);
            this.ageRangeField.setFieldViewModel(ageRangeViewModel);
            this.ageRangeField.getRoot().setVisibility(ageFieldVisibility);
            this.postcodeField.bindField(postcodeViewModel);
            this.postcodeField.getRoot().setVisibility(postcodeFieldVisibility);
            this.activityField.setField(activityViewModel);
            this.activityField.getRoot().setVisibility(activityFieldVisibility);
            this.questionField.setFieldViewModel(questionViewModel);
            this.questionField.getRoot().setVisibility(questionFieldVisibility);
        }

        // Runs each child's pending work on every pass, so the Fields set above reach the child
        // views now rather than on a later rebind.
        executeBindingsOn(this.genderField);
        executeBindingsOn(this.dobField);
        executeBindingsOn(this.ageRangeField);
        executeBindingsOn(this.postcodeField);
        executeBindingsOn(this.activityField);
        executeBindingsOn(this.questionField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags first, then each child in form order; the first pending child
            // ends the check.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.genderField.hasPendingBindings()) {
            return true;
        }
        if (this.dobField.hasPendingBindings()) {
            return true;
        }
        if (this.ageRangeField.hasPendingBindings()) {
            return true;
        }
        if (this.postcodeField.hasPendingBindings()) {
            return true;
        }
        if (this.activityField.hasPendingBindings()) {
            return true;
        }
        if (this.questionField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Each child is fully invalidated as well, so a full rebind refreshes every field layout
        // and not only its visibility.
        this.genderField.invalidateAll();
        this.dobField.invalidateAll();
        this.ageRangeField.invalidateAll();
        this.postcodeField.invalidateAll();
        this.activityField.invalidateAll();
        this.questionField.invalidateAll();
        requestRebind();
    }
}
