/*
 * Binds a PreloginViewModel to a scrolling field-selection screen that includes a nested field
 * layout. executeBindings reads the model's fields LiveData, observes it in slot 0, and looks up
 * the "registration_group" entry. That Field goes to the included layout, which is hidden when the
 * key is missing. Dirty bit 1 comes from a LiveData change, bit 2 from setViewModel and bit 4 from
 * invalidateAll. Each pass also runs the nested binding, and setLifecycleOwner, hasPendingBindings
 * and invalidateAll are passed on to it as well.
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

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

import app.prelogin.PreloginViewModel;

public class FieldSelectionBinding extends BaseFieldSelectionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds;
    private final AbstractFieldBinding fieldLayout;
    private long mDirtyFlags = -1;

    static {
        // Slot 1 of the mapped views includes the prelogin_field_selection layout, whose binding
        // lands in slot 2. Together with the four id-mapped views in slots 3 to 6, this needs the
        // 7-slot array passed to mapBindings.
        sIncludes.setIncludes(1, new String[]{"prelogin_field_selection"}, new int[]{2}, new int[]{R.layout.prelogin_field_selection});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.spacer, 4);
        sViewsWithIds.put(R.id.labelText, 5);
        sViewsWithIds.put(R.id.hintText, 6);
    }

    public FieldSelectionBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private boolean onFieldChanged(androidx.lifecycle.MutableLiveData field, int fieldId) {
        // Only field id 0 counts as a change here; any other id returns false and leaves the flags
        // alone.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the fields LiveData registered in executeBindings. It is the only
        // observed field, which matches the 1 passed to the superclass constructor.
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChanged((androidx.lifecycle.MutableLiveData)object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so that its own LiveData observers follow this
        // screen's lifecycle.
        this.fieldLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (8 != variableId) {
            return false;
        }
        setViewModel((PreloginViewModel)variable);
        return true;
    }

    public void setViewModel(PreloginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        PreloginViewModel model = this.viewModel;
        HashMap fields = (HashMap)null;
        androidx.lifecycle.LiveData fieldData = (androidx.lifecycle.LiveData)null;
        Field f = null;
        int visibility = 0;

        // 7 covers all three bits, so a LiveData change, a new model or a full invalidation each
        // reruns the lookup. With a null model, fieldData stays null.
        if ((dirtyFlags & 7L) != 0) {
            if (model != null) {
                fieldData = model.getFields();
            }
            // Registering a different LiveData, or null, in slot 0 replaces the earlier one, so
            // after a model swap only the current model's fields are observed.
            updateLiveDataRegistration(0, fieldData);
            if (fieldData != null) {
                fields = (HashMap)fieldData.getValue();
            }
            boolean containsKey = false;
            if (fields != null) {
                // containsKey drives visibility rather than a null result from get, so a key
                // mapped to null still keeps the layout visible, with a null Field.
                containsKey = fields.containsKey("registration_group");
                f = (Field)fields.get("registration_group");
            }
            if ((dirtyFlags & 7L) != 0) {
                if (containsKey) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }

            // The selection field is hidden when there is no registration group
            if (!containsKey) {
                // 8 is View.GONE. For example, an empty map gives containsKey false, so the
                // included layout is hidden and receives a null Field.
                visibility = 8;
            }
        }
        if ((dirtyFlags & 7L) != 0) {
            // Visibility is applied to the included layout's root view rather than to a view of
            // this layout.
            fieldLayout.setFieldModel(f);
            fieldLayout.getRoot().setVisibility(visibility);
        }
        // Runs the included binding now, after its Field has been set, so both layouts update in
        // the same pass.
        ViewDataBinding.executeBindingsOn(this.fieldLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when either this binding's own flags or the included binding still have
        // work pending.
        if (this.fieldLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }
        // Invalidating the included layout as well makes a full rebind refresh both layouts.
        this.fieldLayout.invalidateAll();
        super.requestRebind();
    }

    private FieldSelectionBinding(DataBindingComponent component, View view, Object[] viewsWithIds) {
        // The 1 is the number of observed fields, which matches the single LiveData slot used in
        // executeBindings.
        super(component, view, 1, (LinearLayout)viewsWithIds[1], (View)viewsWithIds[3], (CustomFontTextView)viewsWithIds[6], (Space)viewsWithIds[5], (CustomFontTextView)viewsWithIds[4], (ScrollView)viewsWithIds[0]);
        this.contentLayout.setTag(null);
        this.fieldLayout = (AbstractFieldBinding)viewsWithIds[2];
        // Registering the included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.fieldLayout);
        this.scrollView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
