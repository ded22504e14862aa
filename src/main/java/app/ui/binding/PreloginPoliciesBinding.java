/*
 * Binds a PreloginViewModel's field map onto a screen with two included checkbox bindings, one for
 * marketing and one for policy agreement. The fields LiveData is observed as local field 0, so a
 * new map sets bit 0 and triggers executeBindings. That pass looks up both fields by key, hands
 * them to the child bindings, and shows the policies checkbox and its spacer only when the map has
 * that key. Invalidation, the pending check and the lifecycle owner all cascade to both children.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;

import com.fenvaza.mallcomm.prelogin.fields.Field;

public class PreloginPoliciesBinding extends PreloginPoliciesBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;
    // Bit 0: fields LiveData changed, bit 1: view model set, bit 2: full rebind.
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout root;
    private final Space spacer;
    private final FieldBaseBinding marketingField;
    private final FieldBaseBinding policiesField;

    static {
        // Inside the layout at slot 1, the two included checkbox layouts are bound into slots 3
        // and 4, each paired with its layout resource id.
        sIncludes.setIncludes(1, new String[]{"prelogin_field_checkbox", "prelogin_field_checkbox"}, new int[]{3, 4},
                new int[]{2131493230, 2131493230});
        sViewsWithIds = new SparseIntArray();
        // One view known only by its id goes into slot 5.
        sViewsWithIds.put(2131296890, 5);
    }

    public PreloginPoliciesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PreloginPoliciesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base binding receives the slot 1 LinearLayout and the slot 5 view; the local field
        // count of 1 covers the fields LiveData.
        super(bindingComponent, root, 1,
                (LinearLayout) bindings[1],
                (View) bindings[5]);
        this.rootLayout.setTag(null);
        this.root = (CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.marketingField = (FieldBaseBinding) bindings[3];
        setContainedBinding(this.marketingField);
        this.policiesField = (FieldBaseBinding) bindings[4];
        setContainedBinding(this.policiesField);
        this.spacer = (Space) bindings[2];
        this.spacer.setTag(null);
        // Here root is the constructor parameter, which shadows the CoordinatorLayout field of the
        // same name.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work keeps the whole screen pending; the children are checked after
        // this binding's own flags.
        if (this.marketingField.hasPendingBindings()) {
            return true;
        }
        if (this.policiesField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // The children are invalidated too, so a full rebind also refreshes each checkbox's own
        // views.
        this.marketingField.invalidateAll();
        this.policiesField.invalidateAll();
        requestRebind();
    }

    private boolean onFieldChange(MutableLiveData model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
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
                return onFieldChange((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children need the same owner so that their LiveData observations follow this
        // screen's lifecycle.
        this.marketingField.setLifecycleOwner(lifecycleOwner);
        this.policiesField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setProfileViewModel((PreloginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProfileViewModel(PreloginViewModel ProfileViewModel) {
        this.viewModel = ProfileViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Field marketingViewModel;
        long dirtyFlags;
        int policiesFieldVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PreloginViewModel viewModel = this.viewModel;
        long viewModelLength = dirtyFlags & 7L;
        LiveData viewModels = null;
        Field policiesViewModel = null;

        if (viewModelLength != 0) {
            if (viewModel != null) {
                viewModels = viewModel.getFields();
            }

            // Registering the new LiveData, or null, drops the observer on any previous one.
            updateLiveDataRegistration(0, viewModels);
            HashMap dataMap = viewModels != null ? (HashMap) viewModels.getValue() : null;
            boolean policiesFieldState = false;
            marketingViewModel = null;

            if (dataMap != null) {
                // Visibility follows key presence, not value, so a key mapped to null still shows
                // the checkbox, with a null field model.
                policiesFieldState = dataMap.containsKey("agree_to_policies");
                policiesViewModel = (Field) dataMap.get("agree_to_policies");
                marketingViewModel = (Field) dataMap.get("marketing");
            }

            if (viewModelLength != 0) {
                dirtyFlags |= policiesFieldState ? 16L : 8L;
            }

            // Example: a map holding only marketing gives false here, so the policies checkbox and
            // the spacer become GONE (8) and the policies child gets a null model. A null map
            // gives the same result.
            policiesFieldVisibility = policiesFieldState ? 0 : 8;
        } else {
            // These defaults are never applied, because the block below runs only when the same
            // mask is non-zero.
            policiesFieldVisibility = 0;
            marketingViewModel = null;
            policiesViewModel = null;
        }

        if ((dirtyFlags & 7L) != 0) {
            this.marketingField.setFieldViewModel(marketingViewModel);
            this.policiesField.setFieldViewModel(policiesViewModel);
            this.policiesField.getRoot().setVisibility(policiesFieldVisibility);
            this.spacer.setVisibility(policiesFieldVisibility);
        }
        // The children run their own pending bindings on every pass, even when this binding had
        // nothing to update.
        executeBindingsOn(this.marketingField);
        executeBindingsOn(this.policiesField);
    }
}
