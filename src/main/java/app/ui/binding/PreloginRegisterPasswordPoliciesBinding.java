/*
 * Binds the password and policies step. Each pass looks up four fields by key in the view model's
 * fields map, hands them to four included bindings and shows or hides each row according to
 * whether its field exists. The included bindings do the view work; this binding forwards the
 * lifecycle owner, invalidation and pending checks to all four, and runs their bindings after its
 * own. A change to the view model or to the map's LiveData sets a flag and requests a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;

/**
 * The password and policies step of registration: two password fields ("password_new",
 * "password_confirm") and two checkboxes ("marketing", "agree_to_policies") from the form's
 * fields; a field the form does not hold is hidden. Dirty bits: 0x1 fields map LiveData, 0x2 view
 * model, 0x4 full invalidation.
 */
public class PreloginRegisterPasswordPoliciesBinding extends ViewDataBinding {

    /**
     * mapBindings fills seven slots: 0 is the root, 1 the content layout, 2 and 3 the password
     * bindings, 4 and 5 the checkbox bindings and 6 the divider.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The content layout (slot 1) includes the two password fields (slots 2 and 3) and the two
        // checkboxes (slots 4 and 5).
        sIncludes.setIncludes(1, new String[]{"prelogin_field_password", "prelogin_field_password", "prelogin_field_checkbox", "prelogin_field_checkbox"},
                new int[]{2, 3, 4, 5},
                new int[]{R.layout.prelogin_field_password, R.layout.prelogin_field_password, R.layout.prelogin_field_checkbox, R.layout.prelogin_field_checkbox});
        // The divider is the only view found by id; the rest come from binding tags and the
        // includes table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prelogin_divider, 6);
    }

    private final CoordinatorLayout mboundView0;
    public final LinearLayout contentLayout;
    private final FieldBinding passwordNewField;
    private final FieldBinding passwordConfirmField;
    private final FieldBaseBinding marketingCheckbox;
    private final FieldBaseBinding policyCheckbox;
    public final View divider;
    protected PreloginViewModel viewModel;
    private long mDirtyFlags = -1L;

    public PreloginRegisterPasswordPoliciesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PreloginRegisterPasswordPoliciesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, slot 0, for the fields map LiveData.
        super(bindingComponent, root, 1);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // The casts fix the password rows as FieldBinding and the checkboxes as FieldBaseBinding,
        // which match the setField and setFieldViewModel calls made in executeBindings.
        this.passwordNewField = (FieldBinding) bindings[2];
        setContainedBinding(this.passwordNewField);
        this.passwordConfirmField = (FieldBinding) bindings[3];
        setContainedBinding(this.passwordConfirmField);
        this.marketingCheckbox = (FieldBaseBinding) bindings[4];
        setContainedBinding(this.marketingCheckbox);
        this.policyCheckbox = (FieldBaseBinding) bindings[5];
        setContainedBinding(this.policyCheckbox);
        this.divider = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each child observes its own Field's LiveData, so each one gets the same owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.passwordNewField.setLifecycleOwner(lifecycleOwner);
        this.passwordConfirmField.setLifecycleOwner(lifecycleOwner);
        this.marketingCheckbox.setLifecycleOwner(lifecycleOwner);
        this.policyCheckbox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 8 is the view model, as on the other registration steps.
        if (8 != variableId) {
            return false;
        }
        setViewModel((PreloginViewModel) variable);
        return true;
    }

    public void setViewModel(PreloginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any report other than a whole-object change on slot 0 is refused.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PreloginViewModel model = this.viewModel;
        // Every flag leads here, so the map is read again on a map change, a new view model or a
        // full invalidation. For example, if the map has no "marketing" key, marketing is null:
        // the checkbox gets a null field and its row becomes GONE, while the other three rows stay
        // VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<HashMap<String, Field>> data = model != null ? model.getData() : null;
            // Registering on every pass moves the observer to a new view model's LiveData, or
            // drops it when the model is null.
            updateLiveDataRegistration(0, data);
            HashMap<String, Field> fields = data != null ? data.getValue() : null;
            Field passwordNew = fields != null ? fields.get("password_new") : null;
            Field passwordConfirm = fields != null ? fields.get("password_confirm") : null;
            Field marketing = fields != null ? fields.get("marketing") : null;
            Field policies = fields != null ? fields.get("agree_to_policies") : null;
            this.passwordNewField.setField(passwordNew);
            // GONE is used rather than INVISIBLE, so a missing field takes no space in the content
            // layout.
            this.passwordNewField.getRoot().setVisibility(passwordNew != null ? View.VISIBLE : View.GONE);
            this.passwordConfirmField.setField(passwordConfirm);
            this.passwordConfirmField.getRoot().setVisibility(passwordConfirm != null ? View.VISIBLE : View.GONE);
            this.marketingCheckbox.setFieldViewModel(marketing);
            this.marketingCheckbox.getRoot().setVisibility(marketing != null ? View.VISIBLE : View.GONE);
            this.policyCheckbox.setFieldViewModel(policies);
            this.policyCheckbox.getRoot().setVisibility(policies != null ? View.VISIBLE : View.GONE);
        }
        // The children run after their fields are set, so their views show the new fields. They
        // run on every pass, even one with no flags here.
        ViewDataBinding.executeBindingsOn(this.passwordNewField);
        ViewDataBinding.executeBindingsOn(this.passwordConfirmField);
        ViewDataBinding.executeBindingsOn(this.marketingCheckbox);
        ViewDataBinding.executeBindingsOn(this.policyCheckbox);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The check stops at the first child that has pending work.
        return this.passwordNewField.hasPendingBindings()
                || this.passwordConfirmField.hasPendingBindings()
                || this.marketingCheckbox.hasPendingBindings()
                || this.policyCheckbox.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // All four children are invalidated before requestRebind, so the single pass covers them
        // all.
        this.passwordNewField.invalidateAll();
        this.passwordConfirmField.invalidateAll();
        this.marketingCheckbox.invalidateAll();
        this.policyCheckbox.invalidateAll();
        requestRebind();
    }
}
