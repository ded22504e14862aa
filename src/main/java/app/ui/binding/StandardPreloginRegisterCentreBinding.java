/*
 * Binds the registration centre step by watching the view model's fields map and handing its
 * "centre" entry to the included selection field binding. Setting the view model, or a change in
 * the map, sets a dirty bit and requests a rebind. executeBindings then takes and clears the bits,
 * moves the LiveData observer and pushes the field model before running the child's bindings in
 * the same pass. The lifecycle owner, invalidation and pending checks are all passed on to the
 * included binding, so it updates together with this one.
 */
package app.ui.binding;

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

/**
 * The centre step of registration in the standard style: the included selection field shows the
 * form's "centre" field. Dirty bits: 0x1 fields map LiveData, 0x2 view model, 0x4 full invalidation.
 */
public class StandardPreloginRegisterCentreBinding extends ViewDataBinding {

    /**
     * There are four binding slots: 0 is the root scroll view, 1 the content layout, 2 the
     * included field and 3 the divider.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The content layout (slot 1) includes the selection field, bound at slot 2.
        sIncludes.setIncludes(1, new String[]{"prelogin_field_selection"}, new int[]{2}, new int[]{R.layout.prelogin_field_selection});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prelogin_divider, 3);
    }

    private final ScrollView mboundView0;
    public final LinearLayout contentView;
    public final View divider;
    private final AbstractFieldBinding centreField;
    protected PreloginViewModel viewModel;
    /**
     * The value -1 sets every bit; the constructor's invalidateAll then replaces it with 0x4, so
     * the first pass binds either way.
     */
    private long mDirtyFlags = -1L;

    public StandardPreloginRegisterCentreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StandardPreloginRegisterCentreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the fields map LiveData, observed as local field 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.contentView = (LinearLayout) bindings[1];
        this.contentView.setTag(null);
        this.divider = (View) bindings[3];
        this.centreField = (AbstractFieldBinding) bindings[2];
        setContainedBinding(this.centreField);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that the included field's own LiveData observers follow the
        // same lifecycle as this binding.
        this.centreField.setLifecycleOwner(lifecycleOwner);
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
        this.viewModel = viewModel;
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
        PreloginViewModel model = this.viewModel;
        // The mask 0x7 covers all three bits, so a new view model, a changed map or a full
        // invalidation each re-registers and rebinds; with a null view model the observer is
        // dropped and the field gets null.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<HashMap<String, Field>> data = model != null ? model.getData() : null;
            // Registering at slot 0 moves the observer to the current LiveData and drops the old
            // one, so later map changes reach onFieldChange as local field 0.
            updateLiveDataRegistration(0, data);
            HashMap<String, Field> fields = data != null ? data.getValue() : null;
            // A missing map, or a map without "centre", leaves the field with a null model.
            this.centreField.setFieldModel(fields != null ? fields.get("centre") : null);
        }
        // This runs after the field model is set, so the child binds the new model in the same
        // pass.
        ViewDataBinding.executeBindingsOn(this.centreField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is pending if it has dirty bits of its own or the included field still has
        // work.
        return this.centreField.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because any of the three bits passes the
            // mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        this.centreField.invalidateAll();
        requestRebind();
    }
}
