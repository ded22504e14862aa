package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.e_2;
import androidx.databinding.o_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.y_2;

import app.items.FoodProductViewModel;

public class BasketButtonBinding extends ListBaseBinding {

    private static final o_2.i_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Include index 2 must stay in step with bindings[2], which the constructor casts to the
        // button include binding.
        sIncludes = new o_2.i_2(3);
        sIncludes.a(1, new String[] {"item_food_basket_view_button_internal"},
            new int[] {2}, new int[] {2131493063});
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 for a change of the visible value on local field 0, 0x2 for setData, 0x4 for z().
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout container;
    private final FrameLayout frame;
    private final AbstractBasketButtonBinding buttonInclude;

    public BasketButtonBinding(e_2 bindingComponent, View root) {
        this(bindingComponent, root, o_2.C(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private boolean onChangeModel(y_2 model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean E(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((y_2) object, fieldId);
        }
        return false;
    }

    /**
     * Passes the same owner on to the include after the base call.
     */
    @Override
    public void M(p_2 lifecycleOwner) {
        super.M(lifecycleOwner);
        this.buttonInclude.M(lifecycleOwner);
    }

    @Override
    public boolean P(int variableId, Object variable)  {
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
        d(3);
        super.I();
    }

    @Override
    protected void k() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FoodProductViewModel data = this.data;
        androidx.lifecycle.v_2 dataVisible = null;
        int dataVisibleViewVISIBLEViewGONE = 0;
        Boolean dataVisibleBoolean = null;
        boolean dataVisibleJavaLangObjectNull = false;

        // 0x7 = 0x1 | 0x2 | 0x4, so visibility is recomputed on any change. With null data or no
        // visible holder, dataVisibleBoolean stays null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    dataVisible = data.getVisible();
                }
                // Local field 0 is the one E routes to onChangeModel, so a change in this holder
                // sets bit 0x1.
                R(0, dataVisible);


                if (dataVisible != null) {
                    dataVisibleBoolean = (Boolean) dataVisible.e();
                }


                dataVisibleJavaLangObjectNull = androidx.databinding.o_2.K(dataVisibleBoolean);
            if((dirtyFlags & 0x7L) != 0) {
                if(dataVisibleJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Container is VISIBLE only when the flag from K is true, otherwise GONE.
                dataVisibleViewVISIBLEViewGONE = ((dataVisibleJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.container.setVisibility(dataVisibleViewVISIBLEViewGONE);
        }
        // 0x6 leaves out 0x1: a visibility change alone does not hand the model to the include
        // again.
        if ((dirtyFlags & 0x6L) != 0) {
                this.buttonInclude.setViewModel(data);
        }
        androidx.databinding.o_2.m(this.buttonInclude);
    }

    @Override
    public boolean x() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for this binding too.
        if (buttonInclude.x()) {
            return true;
        }
        return false;
    }

    @Override
    public void z() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Resets the include as well, before I() on this binding.
        buttonInclude.z();
        I();
    }

    private BasketButtonBinding(e_2 bindingComponent, View root, Object[] bindings) {
            // One local field matches the single case in E.
            super(bindingComponent, root, 1);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.frame = (FrameLayout) bindings[1];
        this.frame.setTag(null);
        this.buttonInclude = (AbstractBasketButtonBinding) bindings[2];
        L(this.buttonInclude);
        N(root);
        z();
    }

}
