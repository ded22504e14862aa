/*
 * Binds a PreloginViewModel's field map to an included prelogin_field layout inside a
 * CoordinatorLayout root. setPresenter sets bit 0x2 and requests a rebind. executeBindings then
 * reads presenter.getFields(), registers it as LiveData on local field 0, and passes the map's
 * "email" entry to the child binding. Later changes to that LiveData arrive through onFieldChange,
 * which sets bit 0x1 so the next pass rereads the value. Invalidation, pending checks, the
 * lifecycle owner and execution are all forwarded to the child, so parent and child rebind as one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import app.prelogin.PreloginViewModel;

public class PreloginBinding extends ImageBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the container, includes one prelogin_field layout whose binding goes into slot
        // 2. Slots 3 and 4 come from view ids, giving five slots in all, which matches the count
        // passed to mapBindings.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"prelogin_field"},new int[]{2},new int[]{2131493229});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296890, 3);
        sViewsWithIds.put(2131296959, 4);
    }
    // views
    @NonNull
    private final CoordinatorLayout mRoot;
    @NonNull
    private final PreloginFieldBaseBinding prelogin;
    private long mDirtyFlags = -1L;
    public void setPresenter(@Nullable PreloginViewModel presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding gets the same lifecycle owner, so any LiveData it observes follows
        // this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        prelogin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setPresenter((PreloginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the fields LiveData registered in executeBindings.
                return onChangePresenterFieldsLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterFieldsLiveData(androidx.lifecycle.MutableLiveData PresenterFieldsLiveData, int fieldId) {
        // fieldId 0 means the whole value changed; returning true, with bit 0x1 set, lets the base
        // class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public PreloginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the container, the child binding and two views found through
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PreloginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 1 reserves the single observed-field slot used for the fields LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
        this.container.setTag(null);
        this.mRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        this.prelogin = (PreloginFieldBaseBinding) bindings[2];
        // Registers the child as contained in this binding, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.prelogin);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 together with the per-source bits 0x1 and 0x2 forms the 0x7 mask in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so the next pass redraws both.
        prelogin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also returns true when only the child has work pending.
        if (prelogin.hasPendingBindings()) {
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
        PreloginViewModel presenter = mPresenter;
        java.util.HashMap presenterFieldsLiveDataValue = null;
        Field presenterFieldsLiveDataValueEmail = null;
        androidx.lifecycle.LiveData presenterFieldsLiveData = null;

        // Any of 0x1 (new LiveData value), 0x2 (new presenter) or 0x4 (invalidation) reruns the
        // whole chain. A null at any step (presenter, LiveData, map or entry) leaves the field
        // model null.
        if ((dirtyFlags & 0x7L) != 0) {


                    if (presenter != null) {
                        // read presenter.fields
                        presenterFieldsLiveData = presenter.getFields();
                    }
                    // This runs even with null, so a previous presenter's LiveData is unregistered
                    // and only the current one is observed.
                    updateLiveDataRegistration(0, presenterFieldsLiveData);


                    if (presenterFieldsLiveData != null) {
                        // read presenter.fields.value
                        presenterFieldsLiveDataValue = (java.util.HashMap) presenterFieldsLiveData.getValue();
                    }


                    // A map without an "email" key also yields a null field model.
                    if (presenterFieldsLiveDataValue != null) {
                        // read presenter.fields.value.get("email")
                        presenterFieldsLiveDataValueEmail = (Field) presenterFieldsLiveDataValue.get("email");
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The entry is pushed before executeBindingsOn, so the child applies it in the same
            // pass.
            this.prelogin.setFieldModel(presenterFieldsLiveDataValueEmail);
        }
        // Runs the child's pending bindings right after this binding's own, keeping the two in
        // step.
        executeBindingsOn(prelogin);
    }
}
