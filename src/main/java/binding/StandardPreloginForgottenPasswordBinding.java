/*
 * Binds the forgotten-password screen by watching the view model's fields map and handing its
 * "email" entry to the included field binding. The view model is kept in the loginFormViewModel
 * field inherited from ActionBinding, and the content layout is passed up to that class. Setting
 * the view model, or a change in the map, sets a dirty bit and requests a rebind. executeBindings
 * then takes and clears the bits, moves the LiveData observer and pushes the field model before
 * binding the child in the same pass.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;
import app.ui.binding.ActionBinding;
import app.ui.binding.PreloginFieldBaseBinding;

/**
 * The forgotten-password screen in the standard style: the included field shows the form's "email"
 * field. Dirty bits: 0x1 fields map LiveData, 0x2 view model, 0x4 full invalidation.
 */
public class StandardPreloginForgottenPasswordBinding extends ActionBinding {

    /**
     * There are four binding slots: 0 is the root scroll view, 1 the content layout, 2 the
     * included email field and 3 the divider.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The content layout (slot 1) includes the email field, bound at slot 2.
        sIncludes.setIncludes(1, new String[]{"prelogin_field"}, new int[]{2}, new int[]{R.layout.prelogin_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prelogin_divider, 3);
    }

    private final ScrollView mboundView0;
    private final View divider;
    private final PreloginFieldBaseBinding emailField;
    /**
     * The value -1 sets every bit; the constructor's invalidateAll then replaces it with 0x4, so
     * the first pass binds either way.
     */
    private long mDirtyFlags = -1L;

    public StandardPreloginForgottenPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StandardPreloginForgottenPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the content layout, goes to ActionBinding, which keeps it as contentView; there
        // is one local field, the fields map LiveData.
        super(bindingComponent, root, 1, (LinearLayout) bindings[1]);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.contentView.setTag(null);
        this.divider = (View) bindings[3];
        this.emailField = (PreloginFieldBaseBinding) bindings[2];
        setContainedBinding(this.emailField);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that the email field's own LiveData observers follow this
        // binding's lifecycle.
        this.emailField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view-model variable id is handled; any other id returns false so the caller
        // knows the value was not taken here.
        if (8 != variableId) {
            return false;
        }
        setViewModel((PreloginViewModel) variable);
        return true;
    }

    public void setViewModel(PreloginViewModel viewModel) {
        this.loginFormViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the fields map) with field id 0 counts as a change; anything else is
        // reported as unhandled.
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
        // The bits are read and cleared together under the lock, so a change that arrives while
        // binding sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PreloginViewModel model = this.loginFormViewModel;
        // The mask 0x7 covers all three bits, so a new view model, a changed map or a full
        // invalidation each rebinds; with a null view model the observer is dropped and the field
        // gets null.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<HashMap<String, Field>> data = model != null ? model.getData() : null;
            // Registering at slot 0 moves the observer to the current LiveData, so later map
            // changes reach onFieldChange as local field 0.
            updateLiveDataRegistration(0, data);
            HashMap<String, Field> fields = data != null ? data.getValue() : null;
            // A missing map, or a map without "email", leaves the field with a null model.
            this.emailField.setFieldModel(fields != null ? fields.get("email") : null);
        }
        // This runs after the field model is set, so the child binds the new model in the same
        // pass.
        ViewDataBinding.executeBindingsOn(this.emailField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is pending if it has dirty bits of its own or the email field still has
        // work.
        return this.emailField.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because any of the three bits passes the
            // mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        this.emailField.invalidateAll();
        requestRebind();
    }
}
