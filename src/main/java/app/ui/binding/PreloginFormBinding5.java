/*
 * Binds a PreloginViewModel to a login form made of a root CoordinatorLayout, an inner
 * LinearLayout, two included field layouts and six views found by id. The model's fields LiveData
 * holds a HashMap, and its "email" and "password" entries are handed to the two nested bindings.
 * Changes set bits in mDirtyFlags and request a rebind; executeBindings passes the fields down and
 * then runs both nested bindings in the same pass. Invalidation, pending checks and the lifecycle
 * owner are all forwarded to the two nested bindings so they stay in step with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import app.prelogin.PreloginViewModel;

public class PreloginFormBinding5 extends BaseSwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Ten binding slots in all; inside view 1, the two included layouts fill slots 2 and 3.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(10);
        layouts.setIncludes(1, new String[]{"prelogin_field", "prelogin_field_password"}, new int[]{2, 3}, new int[]{2131493229, 2131493231});
        includedLayouts = layouts;
        // Views without binding expressions are found by resource id and placed in slots 4 to 9.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131296890, 4);
        viewIdMap.put(2131297141, 5);
        viewIdMap.put(2131296496, 6);
        viewIdMap.put(2131296960, 7);
        viewIdMap.put(2131296973, 8);
        viewIdMap.put(2131296966, 9);
    }

    private final CoordinatorLayout mboundView0;
    private final LinearLayout mboundView1;
    private final PreloginFieldBaseBinding mboundView2;
    private final FieldBinding mboundView3;

    /**
     * Pending bits: 1 fields LiveData changed, 2 model replaced, 4 full refresh; 7 covers all
     * three.
     */
    private long mDirtyFlags = -1L;

    public PreloginFormBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    private PreloginFormBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One observer slot is reserved for the fields LiveData, and slots 4 to 9 supply the views
        // the base class keeps.
        super(bindingComponent, root, 1, (CustomFontTextView) bindings[6], (View) bindings[4], (CustomFontTextView) bindings[7], (CustomFontTextView) bindings[9], (CustomFontTextView) bindings[8], (SwitchCompat) bindings[5]);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag((Object) null);
        this.mboundView2 = (PreloginFieldBaseBinding) bindings[2];
        this.setContainedBinding(this.mboundView2);
        this.mboundView3 = (FieldBinding) bindings[3];
        this.setContainedBinding(this.mboundView3);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        PreloginViewModel model = preloginModel;
        Field emailField = null;
        long modelFlags = dirtyFlags & 7L;
        Field passwordField;
        if (modelFlags != 0L) {
            LiveData<?> fieldsData;
            if (model != null) {
                fieldsData = model.getFields();
            } else {
                fieldsData = null;
            }

            // Slot 0 follows the current model's fields LiveData, or is cleared when the model is
            // null.
            this.updateLiveDataRegistration(0, fieldsData);
            HashMap<?, ?> fields;
            if (fieldsData != null) {
                fields = (HashMap<?, ?>) fieldsData.getValue();
            } else {
                fields = null;
            }

            // A null map leaves both fields null, and a missing key also yields null; in either
            // case that null is passed on to the nested binding.
            if (fields != null) {
                passwordField = (Field) fields.get("password");
                emailField = (Field) fields.get("email");
            } else {
                passwordField = null;
            }
        } else {
            passwordField = null;
        }

        if (modelFlags != 0L) {
            // The email field goes to the plain field binding and the password field to the
            // password binding, matching the include order set in the static block.
            this.mboundView2.setFieldModel(emailField);
            this.mboundView3.setField(passwordField);
        }

        // Both nested bindings are run on every pass, even when this binding had no changes of its
        // own, so their pending work is applied together with the parent's.
        ViewDataBinding.executeBindingsOn(this.mboundView2);
        ViewDataBinding.executeBindingsOn(this.mboundView3);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending if this binding or either nested binding still has work.
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        } else {
            return this.mboundView3.hasPendingBindings() ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside mask 7, so the next pass re-reads the fields; the nested bindings
            // are invalidated too so they redraw fully.
            mDirtyFlags = 4L;
        }

        this.mboundView2.invalidateAll();
        this.mboundView3.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onFormFieldsChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested bindings get the same owner so their own LiveData observers follow this
        // screen's lifecycle.
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
        this.mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (8 == variableId) {
            this.setLoginFormViewModel((PreloginViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    private boolean onFormFieldsChanged(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public void setLoginFormViewModel(@Nullable PreloginViewModel model) {
        this.preloginModel = model;
        synchronized (this) {
            // Bit 2 is inside mask 7, so a new model re-registers the fields observer and re-reads
            // both fields.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }
}
