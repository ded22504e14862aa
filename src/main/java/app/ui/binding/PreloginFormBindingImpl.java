/*
 * Binds a prelogin view model to a scrolling form whose single included field layout shows the
 * "email" entry from the model's live map of fields. setPreloginModel stores the model and sets
 * dirty bit 0x2. executeBindings then subscribes to the model's fields LiveData under local id 0,
 * looks up the "email" key in its current value and hands that field to the included binding. When
 * the map later changes, onFieldChange sets bit 0x1, so the lookup runs again on the next rebind.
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
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import java.util.HashMap;

public class PreloginFormBindingImpl extends PreloginLayoutBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has eight views. The field layout is included into the view at index 1 with
        // its binding in slot 2, and the five views found by id fill slots 3 to 7.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"prelogin_field"},
            new int[] {2},
            new int[] {com.fenvaza.mallcomm.R.layout.prelogin_field});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.fenvaza.mallcomm.R.id.root_layout, 3);
        sViewsWithIds.put(com.fenvaza.mallcomm.R.id.welcome, 4);
        sViewsWithIds.put(com.fenvaza.mallcomm.R.id.hint, 5);
        sViewsWithIds.put(com.fenvaza.mallcomm.R.id.divider, 6);
        sViewsWithIds.put(com.fenvaza.mallcomm.R.id.forgot_password, 7);
    }
    @NonNull
    private final PreloginFieldBaseBinding mPreloginField;

    private long mDirtyFlags = -1L;
    public PreloginFormBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PreloginFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching the single LiveData slot used in
        // executeBindings. The array entries follow the parent constructor's parameter order, not
        // index order.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[1]
                , (View) bindings[3]
                , (CustomFontTextView) bindings[7]
                , (CustomFontTextView) bindings[6]
                , (Space) bindings[5]
                , (CustomFontTextView) bindings[4]
                , (ScrollView) bindings[0]
        );
        this.rootLayout.setTag(null);
        this.mPreloginField = (PreloginFieldBaseBinding) bindings[2];
        // Registered as a child binding; the methods below also pass invalidation, pending checks
        // and the lifecycle owner to it directly.
        setContainedBinding(this.mPreloginField);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        mPreloginField.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mPreloginField.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setPreloginModel((app.prelogin.PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPreloginModel(@Nullable app.prelogin.PreloginViewModel PreloginModel) {
        this.viewModel = PreloginModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the included binding observes with the same lifecycle as this
        // one.
        mPreloginField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the fields LiveData registered in executeBindings, is watched; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEmail((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmail(androidx.lifecycle.MutableLiveData PreloginModelEmail, int fieldId) {
        // fieldId 0 means the observed value itself changed. Setting 0x1 makes the next
        // executeBindings read the map again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.prelogin.PreloginViewModel PreloginModel = this.viewModel;
        com.fenvaza.mallcomm.prelogin.fields.Field PreloginModelEmailEmail = null;
        androidx.lifecycle.LiveData<HashMap<String, com.fenvaza.mallcomm.prelogin.fields.Field>> PreloginModelEmail = null;
        HashMap<String, com.fenvaza.mallcomm.prelogin.fields.Field> PreloginModelEmailGetValue = null;

        // Mask 0x7 covers a map change, a new model and a full refresh. Registration runs even
        // when the model is null; registering null drops the earlier subscription, so a replaced
        // model stops driving this form.
        if ((dirtyFlags & 0x7L) != 0) {
                if (PreloginModel != null) {
                    // read PreloginModel.fields
                    PreloginModelEmail = PreloginModel.getFieldsData();
                }
            updateLiveDataRegistration(0, PreloginModelEmail);


                if (PreloginModelEmail != null) {
                    // read PreloginModel.fields.getValue()
                    PreloginModelEmailGetValue = PreloginModelEmail.getValue();
                }
                // A missing map, or a map with no "email" key, leaves the field null, and null is
                // still handed to the included binding.
                if (PreloginModelEmailGetValue != null) {
                    // read PreloginModel.fields.getValue().get("email")
                    PreloginModelEmailEmail = PreloginModelEmailGetValue.get("email");
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mPreloginField.setFieldModel(PreloginModelEmailEmail);
        }
        // Runs the included binding's pending work after its field has been set.
        executeBindingsOn(mPreloginField);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.fields
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
