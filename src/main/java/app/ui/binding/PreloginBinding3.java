/*
 * Binds a prelogin screen whose content includes a separate field layout, and feeds that included
 * binding the "email" entry from the view model's field map. The map arrives as a LiveData
 * observed in local slot 0, so a change to it sets bit 0x1; a new view model sets 0x2 and
 * invalidateAll sets 0x4. executeBindings re-reads the map on any of these bits, passes the entry
 * to the included binding and then always runs that binding's own pending work. The lifecycle
 * owner, pending checks and full invalidation are forwarded to the included binding so both update
 * together.
 */
package app.ui.binding;

import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.R;

public class PreloginBinding3 extends BaseViewTextBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots in all. Slot 1, the content LinearLayout, includes the
        // prelogin_field layout, whose binding lands in slot 2. The top view and the title are
        // found by id in slots 3 and 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"prelogin_field"},
            new int[] {2},
            new int[] {R.layout.prelogin_field});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.preTop, 3);
        sViewsWithIds.put(R.id.title, 4);
    }
    
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    private final android.widget.LinearLayout contentLayout;
    
    private final app.ui.binding.PreloginFieldBaseBinding preloginFields;
    
    private long mDirtyFlags = -1L;

    public PreloginBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PreloginBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.preloginFields = (app.ui.binding.PreloginFieldBaseBinding) bindings[2];
        // Registers the included binding as a child, so it is bound as part of this one.
        setContainedBinding(this.preloginFields);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeState0((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState0(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout holds bindings of its own, so it receives the same owner for any
        // LiveData it observes.
        preloginFields.setLifecycleOwner(lifecycleOwner);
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
        this.model = PreloginModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvaza.mallcomm.prelogin.fields.Field fieldEmail = null;
        java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.Field> modelFields = null;
        androidx.lifecycle.LiveData modelFields1 = null;
        app.prelogin.PreloginViewModel model = this.model;

        if ((dirtyFlags & 0x7L) != 0) {
                if (model != null) {
                    // read model.fields
                    modelFields1 = model.getFields();
                }
                // Re-registering on each pass moves observation to the current fields LiveData,
                // and removes it when the model is null.
                updateLiveDataRegistration(0, modelFields1);

                if (modelFields1 != null) {
                    // read model.fields.value
                    modelFields = (java.util.HashMap<java.lang.String,com.fenvaza.mallcomm.prelogin.fields.Field>) modelFields1.getValue();
                }

                if (modelFields != null) {
                    // read model.fields.value.get("email")
                    fieldEmail = modelFields.get("email");
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.preloginFields.setFieldModel(fieldEmail);
        }
        // Runs on every pass, not only when this binding's own bits are dirty, because the
        // included binding can have changes of its own.
        executeBindingsOn(preloginFields);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included one is dirty, so a caller
        // flushing bindings does not skip the child.
        if (preloginFields.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child too, so the next pass rebinds both layouts in full.
        preloginFields.invalidateAll();
        requestRebind();
    }
}
