/*
 * Binds a prelogin form held in a scroll view: it looks up the "password" entry in the view
 * model's data map and hands it to an included password field binding. setViewModel marks bit 0x2,
 * a change to the observed data LiveData marks 0x1, and invalidateAll sets 0x4. executeBindings
 * reads the map whenever any of these bits is set and then flushes the included binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.prelogin.PreloginViewModel;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

public class PreloginFormBinding2 extends AbstractFormBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(12);
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // The password field layout is included inside the view at slot 1 and its binding goes to
        // slot 2.
        INCLUDES.setIncludes(1, new String[]{"prelogin_field_password"}, new int[]{2}, new int[]{2131493231});
        // Views with these ids are mapped to fixed slots 3 to 11, which the constructor passes on
        // to the superclass.
        VIEW_IDS.put(2131296890, 3);
        VIEW_IDS.put(2131296980, 4);
        VIEW_IDS.put(2131296978, 5);
        VIEW_IDS.put(2131296977, 6);
        VIEW_IDS.put(2131297141, 7);
        VIEW_IDS.put(2131296496, 8);
        VIEW_IDS.put(2131296960, 9);
        VIEW_IDS.put(2131296973, 10);
        VIEW_IDS.put(2131296966, 11);
    }

    private long mDirtyFlags = -1L;

    // region Bind

    // views
    private final FieldBinding mboundView1;

    public PreloginFormBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEW_IDS));
    }

    private PreloginFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts check only the type, so two text views swapped between slots here would
        // silently bind to the wrong superclass fields; the order must follow the superclass
        // constructor.
        super(bindingComponent, root, 1
                , (CustomFontTextView) bindings[8]
                , (LinearLayout) bindings[1]
                , (View) bindings[3]
                , (CustomFontTextView) bindings[9]
                , (CustomFontTextView) bindings[11]
                , (CustomFontTextView) bindings[10]
                , (CustomFontTextView) bindings[6]
                , (Space) bindings[5]
                , (CustomFontTextView) bindings[4]
                , (ScrollView) bindings[0]
                , (SwitchCompat) bindings[7]
        );
        this.fieldContainer.setTag(null);
        // The included field binding comes from slot 2, where mapBindings put it, and is
        // registered as contained so the base class tracks it.
        this.mboundView1 = (FieldBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass reads the data map even before a view model is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the data LiveData registered in executeBindings; any other slot
                // returns false.
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                break;
        }
        return false;
    }

    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData aData, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change of the LiveData value, marks the bit and asks for a
            // rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 8 belongs to this layout; anything else returns false.
        if (8 == variableId) {
            setViewModel((PreloginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PreloginViewModel viewModel) {
        this.mForm = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    // endregion Bind

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock so changes arriving mid-pass are kept for the next pass.
            mDirtyFlags = 0;
        }
        // Inlined Variables
        PreloginViewModel viewModelFlag = mForm;
        Field viewModelDataGetValuePassword = null;
        final long passwordFlag = dirtyFlags & 0x7L;

        // Example: setViewModel(vm) sets 0x2; 0x2 & 0x7 is nonzero, so vm.getData() is observed in
        // slot 0, and if its map holds a "password" entry that Field goes to the included binding.
        // A null view model, LiveData, map or missing key all lead to setField(null).
        if (passwordFlag != 0) {
            androidx.lifecycle.LiveData viewModelDataFlag = viewModelFlag != null ? viewModelFlag.getData() : null;
            // Re-registers slot 0 on the current LiveData, or on none, so data changes from an
            // earlier view model stop arriving.
            updateLiveDataRegistration(0, viewModelDataFlag);
            HashMap viewModelDataGetValue = viewModelDataFlag != null ? (HashMap) viewModelDataFlag.getValue() : null;

            if (viewModelDataGetValue != null) {
                // read viewModel.data.get("password")
                viewModelDataGetValuePassword = (Field) viewModelDataGetValue.get("password");
            }
        }

        if (passwordFlag != 0) {
            this.mboundView1.setField(viewModelDataGetValuePassword);
        }

        // Runs the included binding now so its new field shows in this same pass.
        ViewDataBinding.executeBindingsOn(mboundView1);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        if (this.mboundView1.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the 0x7 mask, so invalidation alone triggers the full read.
            mDirtyFlags = 0x4;
        }
        this.mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included field binding observes its LiveData with the same lifecycle.
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
    }
}
