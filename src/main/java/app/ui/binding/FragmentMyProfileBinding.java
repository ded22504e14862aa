/*
 * Hands the my-profile layout's views to RegistrationFormBinding's fields and nests the
 * fragment_my_profile_fields binding inside the form column. The only variable is a
 * PreloginViewModel. Each pass that sees it changed, or sees a full invalidation, passes it to the
 * nested binding as its profile view model, and then runs the nested binding's own pending work.
 * The lifecycle owner, pending-state checks and full invalidation are all forwarded to the nested
 * binding, so the two stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.AvatarView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import app.prelogin.PreloginViewModel;

/**
 * The my-profile screen. MyProfileFragment reads and fills its fields itself; the binding passes
 * the profile's field store down to the included fragment_my_profile_fields form. Dirty bits: 0x1
 * view model, 0x2 full invalidation.
 */
public class FragmentMyProfileBinding extends RegistrationFormBinding {

    /**
     * Sized to the 19 slots that mapBindings fills below; both numbers must change together if the
     * layout gains or loses bound views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The form column (slot 1) includes the extra profile fields, bound at slot 2.
        sIncludes.setIncludes(1, new String[]{"fragment_my_profile_fields"}, new int[]{2}, new int[]{R.layout.fragment_my_profile_fields});
        // Ids map to slots 8 to 18. Slots 0 to 7 hold the root, the form column, the nested
        // binding and five views without ids (slots 3 to 7), which are found by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profilePhoneContainer, 8);
        sViewsWithIds.put(R.id.profileEmail, 9);
        sViewsWithIds.put(R.id.profilePhone, 10);
        sViewsWithIds.put(R.id.profileFirstName, 11);
        sViewsWithIds.put(R.id.profilePhoneToggle, 12);
        sViewsWithIds.put(R.id.my_profile_security_container, 13);
        sViewsWithIds.put(R.id.avatarImage, 14);
        sViewsWithIds.put(R.id.profileNotice, 15);
        sViewsWithIds.put(R.id.my_profile_buttons_root_view, 16);
        sViewsWithIds.put(R.id.profileSecurityPhone, 17);
        sViewsWithIds.put(R.id.my_profile_security_details, 18);
    }

    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    private final ProfileFormBaseBinding profileFields;
    private long mDirtyFlags = -1L;

    public FragmentMyProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentMyProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers above, while the argument order follows the superclass
        // constructor. If either changes alone, a cast fails or a field points at the wrong view.
        super(bindingComponent, root, 0
            , (CountryCodePicker) bindings[8]
            , (TextInputEditText) bindings[9]
            , (TextInputEditText) bindings[10]
            , (View) bindings[3]
            , (EditText) bindings[11]
            , (ToggleImageView) bindings[12]
            , (LinearLayout) bindings[13]
            , (View) bindings[4]
            , (AvatarView) bindings[14]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[16]
            , (View) bindings[5]
            , (View) bindings[6]
            , (View) bindings[7]
            , (TextInputEditText) bindings[17]
            , (TextView) bindings[18]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.profileFields = (ProfileFormBaseBinding) bindings[2];
        // Registering the nested binding as contained routes its rebind requests through this
        // binding, so both are executed in one pass.
        setContainedBinding(this.profileFields);
        // These five views have no ids and are reached through superclass fields; their binding
        // tags are cleared like the root's.
        this.divider.setTag(null);
        this.separator.setTag(null);
        this.line.setTag(null);
        this.line2.setTag(null);
        this.line3.setTag(null);
        setRootTag(root);
        // Besides setting bit 0x2, this invalidates the nested binding, so the first pass fills
        // both.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that any LiveData observed by the nested binding follows the same owner as
        // this one.
        this.profileFields.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 8 is the view model; other ids return false.
        if (8 != variableId) {
            return false;
        }
        setViewModel((PreloginViewModel) variable);
        return true;
    }

    public void setViewModel(PreloginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: after construction the flags are 0x2, so the nested binding receives
        // this.viewModel even while it is still null. A later setViewModel sets 0x1 and passes the
        // new model.
        if ((dirtyFlags & 0x3L) != 0) {
            this.profileFields.setProfileViewModel(this.viewModel);
        }
        // Runs outside the bit check, because the nested binding can have pending bits of its own
        // when this binding's bits select nothing.
        ViewDataBinding.executeBindingsOn(this.profileFields);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own bits are checked first under the lock. Only when none are set is
            // the nested binding asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return this.profileFields.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        this.profileFields.invalidateAll();
        requestRebind();
    }
}
