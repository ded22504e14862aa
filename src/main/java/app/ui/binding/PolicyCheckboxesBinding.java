/*
 * Shows the policy agreement and marketing checkboxes from a PreloginViewModel's fields map. Two
 * included checkbox layouts are child bindings; each is handed the Field stored under its key and
 * hidden when the key is absent. The fields LiveData is observed in slot 0, and a change sets bit
 * 0x1; setViewModel sets 0x2 and invalidateAll sets 0x4, and also invalidates both children.
 * executeBindings writes the parent's views, then runs each child's pending bindings, so the
 * children always bind after receiving their Field.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.prelogin.PreloginViewModel;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

public class PolicyCheckboxesBinding extends ScrollFormBinding  {

    /**
     * Nine slots in all: the layout's views plus the two included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both includes sit inside the view at slot 1 and fill slots 3 and 4, each with the same
        // checkbox layout.
        sIncludes.setIncludes(1, new String[] {"prelogin_field_checkbox", "prelogin_field_checkbox"}, new int[] {3, 4}, new int[] {R.layout.prelogin_field_checkbox, R.layout.prelogin_field_checkbox});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no expressions fill slots 5 to 8.
        sViewsWithIds.put(R.id.device_id, 5);
        sViewsWithIds.put(R.id.subtitle, 6);
        sViewsWithIds.put(R.id.offers, 7);
        sViewsWithIds.put(R.id.agree, 8);
    }
    // views
    @NonNull
    private final FieldBaseBinding marketingCheckbox;
    @NonNull
    private final FieldBaseBinding agreeCheckbox;
    @NonNull
    private final Space spacer;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public PolicyCheckboxesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PolicyCheckboxesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the single fields LiveData. The ScrollView root is slot
        // 0, the LinearLayout slot 1 and the spacer slot 2.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[1]
            , (View) bindings[5]
            , (CustomFontTextView) bindings[8]
            , (Space) bindings[7]
            , (CustomFontTextView) bindings[6]
            , (ScrollView) bindings[0]
            );
        this.mContainer.setTag(null);
        this.marketingCheckbox = (FieldBaseBinding) bindings[3];
        // Registering each included binding as contained ties it to this binding's rebind cycle.
        setContainedBinding(this.marketingCheckbox);
        this.agreeCheckbox = (FieldBaseBinding) bindings[4];
        setContainedBinding(this.agreeCheckbox);
        this.spacer = (Space) bindings[2];
        this.spacer.setTag(null);
        this.mScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x7 mask, so a full invalidation rewrites both
                // checkboxes and the spacer.
                mDirtyFlags = 0x4L;
        }
        // Both children are invalidated too, so a full rebind also redraws what they show.
        marketingCheckbox.invalidateAll();
        agreeCheckbox.invalidateAll();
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
        // The binding counts as pending if either child has pending work, even when its own flags
        // are clear.
        if (marketingCheckbox.hasPendingBindings()) {
            return true;
        }
        if (agreeCheckbox.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted; other ids return false.
        if (8 == variableId) {
            setViewModel((PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PreloginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same lifecycle owner so their own LiveData observation follows the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        marketingCheckbox.setLifecycleOwner(lifecycleOwner);
        agreeCheckbox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreloginViewModel viewModel = mViewModel;
        HashMap<java.lang.String, Field> viewModelFields = null;
        Field viewModelFieldsAgreeToPoliciesField = null;
        LiveData<?> viewModelFields1 = null;
        int agreeCheckboxBooleanAgreeContainsAgreeToPoliciesVISIBLEViewGONE = 0;
        int marketingCheckboxBooleanMarketingContainsMarketingVISIBLEViewGONE = 0;
        Field viewModelFieldsMarketingField = null;
        boolean viewModelFieldsContainsAgreeToPolicies = false;
        boolean viewModelFieldsContainsMarketing = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    viewModelFields1 = viewModel.getFields();
                }
                // Re-registering on each pass moves the observer to the current view model's
                // fields LiveData; null drops it.
                updateLiveDataRegistration(0, viewModelFields1);


                if (viewModelFields1 != null) {
                    // The LiveData is typed with a wildcard, so its value is cast to the map type
                    // without a check.
                    viewModelFields = (HashMap<java.lang.String, Field>) viewModelFields1.getValue();
                }


                // Example: a map holding only "marketing" gives a null agree Field, so the agree
                // checkbox and the spacer become GONE while the marketing checkbox shows its
                // Field. A null map hides both checkboxes and gives each a null Field.
                viewModelFieldsAgreeToPoliciesField = (viewModelFields != null) ? viewModelFields.get("agree_to_policies") : null;
                viewModelFieldsMarketingField = (viewModelFields != null) ? viewModelFields.get("marketing") : null;
                viewModelFieldsContainsAgreeToPolicies = (viewModelFields != null) ? viewModelFields.containsKey("agree_to_policies") : false;
                viewModelFieldsContainsMarketing = (viewModelFields != null) ? viewModelFields.containsKey("marketing") : false;
            if ((dirtyFlags & 0x7L) != 0) {
                // Bits 0x8 to 0x40 record which branches were taken; nothing later reads them.
                if (viewModelFieldsContainsAgreeToPolicies) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelFieldsContainsMarketing) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read fields.containsKey("agree_to_policies") ? View.VISIBLE : View.GONE
                agreeCheckboxBooleanAgreeContainsAgreeToPoliciesVISIBLEViewGONE = ((viewModelFieldsContainsAgreeToPolicies) ? (View.VISIBLE) : (View.GONE));
                // read fields.containsKey("marketing") ? View.VISIBLE : View.GONE
                marketingCheckboxBooleanMarketingContainsMarketingVISIBLEViewGONE = ((viewModelFieldsContainsMarketing) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.marketingCheckbox.setFieldViewModel(viewModelFieldsMarketingField);
            this.marketingCheckbox.getRoot().setVisibility(marketingCheckboxBooleanMarketingContainsMarketingVISIBLEViewGONE);
            this.agreeCheckbox.setFieldViewModel(viewModelFieldsAgreeToPoliciesField);
            this.agreeCheckbox.getRoot().setVisibility(agreeCheckboxBooleanAgreeContainsAgreeToPoliciesVISIBLEViewGONE);
            // The spacer follows the agree checkbox's visibility, appearing and disappearing with
            // it.
            this.spacer.setVisibility(agreeCheckboxBooleanAgreeContainsAgreeToPoliciesVISIBLEViewGONE);
        }
        // These run on every pass, after the Fields were set above, so the children show the new
        // Field in the same pass and also flush their own pending changes.
        executeBindingsOn(marketingCheckbox);
        executeBindingsOn(agreeCheckbox);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return agreeFields((MutableLiveData<?>) object, fieldId);
        }
        return false;
    }
    private boolean agreeFields(MutableLiveData<?> viewModelFields, int fieldId) {
        // Only fieldId 0 marks bit 0x1; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
