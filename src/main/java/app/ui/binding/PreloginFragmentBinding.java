/*
 * Binds the "email" entry of a PreloginViewModel's fields map into an included prelogin_field
 * child binding. setViewModel sets dirty bit 2, and a change to the observed fields LiveData sets
 * bit 1 through onFieldChange. executeBindings re-registers that LiveData in slot 0, looks up
 * "email" and passes the Field, or null, to the child. It then flushes the child on every pass.
 * setLifecycleOwner, hasPendingBindings and invalidateAll each also reach the child.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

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

public class PreloginFragmentBinding extends ScrollContentBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_ID_MAP;

    private final PreloginFieldBaseBinding preloginField;
    private long mDirtyFlags;

    public PreloginFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // Seven slots: slot 2 holds the included child binding, and slots 3 to 6 hold the ids
        // listed in VIEW_ID_MAP.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private PreloginFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The third argument 1 reserves one observable slot, used for the fields LiveData.
        super(bindingComponent, view, 1, (LinearLayout) objects[1], (View) objects[3], (CustomFontTextView) objects[6], (Space) objects[5], (CustomFontTextView) objects[4], (ScrollView) objects[0]);
        mDirtyFlags = -1L;
        this.container.setTag(null);
        this.preloginField = (PreloginFieldBaseBinding) objects[2];
        // Links the child to this binding, so the child's rebinds run through this parent.
        this.setContainedBinding(this.preloginField);
        this.scrollView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i1) {
        // Only slot 0 is observed, so changes reported for other slots are ignored.
        if (i != 0) {
            return false;
        }
        return this.onChangeEmailLiveData((MutableLiveData) object, i1);
    }

    private boolean onChangeEmailLiveData(MutableLiveData liveData, int i) {
        // Field id 0 is reported when the LiveData value itself changes, and that sets bit 1 for
        // the next pass.
        if (i == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so that any LiveData it observes stays active.
        this.preloginField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int n, Object object) {
        boolean bl = true;
        if (8 == n) {
            this.setViewModel((PreloginViewModel) object);
        } else {
            bl = false;
        }
        return bl;
    }

    public void setViewModel(PreloginViewModel preloginViewModel) {
        this.viewModel = preloginViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Field field;
        PreloginViewModel preloginViewModel = this.viewModel;
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 7 covers bit 1 (fields changed), bit 2 (new view model) and bit 4 (invalidateAll).
        long l2 = l & 7L;
        field = null;
        if (l2 != 0L) {
            LiveData liveData = preloginViewModel != null ? preloginViewModel.getFields() : null;
            // Re-registering on every pass moves the observer to the current view model's
            // LiveData; a null LiveData leaves slot 0 unobserved.
            this.updateLiveDataRegistration(0, liveData);
            HashMap hashMap = liveData != null ? (HashMap) liveData.getValue() : null;
            if (hashMap != null) {
                // Only the "email" key is read; a missing key or a null map leaves field null, and
                // null is passed to the child.
                field = (Field) hashMap.get("email");
            }
        }
        if (l2 != 0L) {
            this.preloginField.setFieldModel(field);
        }
        // The child is flushed unconditionally, so its own pending changes are applied in the same
        // pass even when nothing here changed.
        ViewDataBinding.executeBindingsOn(this.preloginField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // This binding also counts as pending while the child has pending bindings.
        return (this.preloginField.hasPendingBindings());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // The child is invalidated too, so both rebind fully together.
        this.preloginField.invalidateAll();

        this.requestRebind();
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        INCLUDED_LAYOUTS = includedLayouts;
        // The view at index 1 includes prelogin_field, whose binding lands in slot 2.
        includedLayouts.setIncludes(1, new String[]{"prelogin_field"}, new int[]{2}, new int[]{R.layout.prelogin_field});
        VIEW_ID_MAP = new SparseIntArray();
        // Views without binding expressions are mapped by id to slots 3 to 6, the slots the
        // constructor passes to the superclass.
        VIEW_ID_MAP.put(R.id.container, 3);
        VIEW_ID_MAP.put(R.id.title_text, 4);
        VIEW_ID_MAP.put(R.id.message_spacer, 5);
        VIEW_ID_MAP.put(R.id.message_text, 6);
    }
}
