/*
 * Binds a food product view model to a container whose visibility follows the model's visible
 * LiveData, and forwards the same model into an included button layout. Setters and LiveData
 * callbacks only raise bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, then updates only the views those bits cover. The include is
 * invalidated, flushed and given the lifecycle owner together with this binding, so the two stay
 * in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.ordering.viewmodel.FoodProductViewModel;

public class BasketButtonBinding extends ListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three mapped slots: the container at index 0, the frame at index 1 that hosts
        // the include, and the included button binding at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, new String[] {"item_food_basket_view_button_internal"},
            new int[] {2}, new int[] {2131493063});
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks a change of the observed visible LiveData, 0x2 a new view model and 0x4 a full
     * invalidation. Starting at -1 sets every bit until the constructor's invalidateAll resets the
     * value to 0x4.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout container;
    private final FrameLayout frame;
    private final AbstractBasketButtonBinding buttonInclude;

    public BasketButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Called for observed slot 0, the visible LiveData. fieldId 0 means the whole value changed;
     * it marks bit 0x1, so only the visibility is recomputed.
     */
    private boolean onChangeModel(MutableLiveData model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.buttonInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setData((FoodProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(FoodProductViewModel Data) {
        this.data = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FoodProductViewModel data = this.data;
        androidx.lifecycle.LiveData dataVisible = null;
        int dataVisibleViewVISIBLEViewGONE = 0;
        Boolean dataVisibleBoolean = null;
        boolean dataVisibleJavaLangObjectNull = false;

        // Example: with data set and visible holding true, dirtyFlags is 0x2. The mask 0x7
        // matches, so the container turns VISIBLE, and because 0x6 also matches, the include
        // receives the model. A later change of visible gives only 0x1, so the include is left
        // untouched.
        if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    dataVisible = data.getVisible();
                }
                // Slot 0 is re-registered on each pass, so the observer follows whichever LiveData
                // the current model returns. A null model unregisters it.
                updateLiveDataRegistration(0, dataVisible);


                if (dataVisible != null) {
                    dataVisibleBoolean = (Boolean) dataVisible.getValue();
                }


                // A null model, a null LiveData or a null value all unbox to false, which hides
                // the container with GONE.
                dataVisibleJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(dataVisibleBoolean);
            if((dirtyFlags & 0x7L) != 0) {
                if(dataVisibleJavaLangObjectNull) {
                        // Bits 0x8 and 0x10 only record in the local copy which branch was taken;
                        // nothing below reads them.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                dataVisibleViewVISIBLEViewGONE = ((dataVisibleJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.container.setVisibility(dataVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                this.buttonInclude.setViewModel(data);
        }
        // Runs the include's pending bindings in this same pass, so the forwarded model reaches
        // its views before this call returns.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.buttonInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (buttonInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        buttonInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Casts the mapped views by index and clears the tags that were used to locate them. It then
     * registers the include as a contained binding and invalidates, so the first pass runs every
     * binding.
     */
    private BasketButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.frame = (FrameLayout) bindings[1];
        this.frame.setTag(null);
        this.buttonInclude = (AbstractBasketButtonBinding) bindings[2];
        setContainedBinding(this.buttonInclude);
        setRootTag(root);
        invalidateAll();
    }

}
