/*
 * Binds a row of four text labels to a listing model. setItem stores the model, sets dirty bit 0x1
 * and requests a rebind, and invalidateAll sets 0x4. executeBindings takes and clears the flags,
 * and when either bit is set it reads label1 to label4 from the model and writes each string to
 * the label with the same number. The handler passed through setVariable is only stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;

public class PriceItemBinding extends ProductBaseBinding {

    /**
     * There are no includes and no id lookups: mapBindings fills five slots, with 0 the root
     * LinearLayout and 1 to 4 the labels in order.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView label1;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView label2;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView label3;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView label4;

    /**
     * Starts with every bit set. The constructor's invalidateAll overwrites this with 0x4.
     */
    private long mDirtyFlags = -1L;

    public PriceItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PriceItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The model is read through plain getters, so changes inside
        // it appear only after setItem or invalidateAll.
        super(bindingComponent, root, 0
        );

        this.label1 = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1];
        this.label1.setTag(null);
        this.label2 = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2];
        this.label2.setTag(null);
        this.label3 = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3];
        this.label3.setTag(null);
        this.label4 = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4];
        this.label4.setTag(null);
        // The root's tag is cleared like the labels' tags once the reference is held.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int index, java.lang.Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 5 select the item and the handler; any other id returns false.
        if (3 == variableId) {
            setItem((app.models.ListingModel) variable);

        }
        else if (5 == variableId) {
            setHandler((app.list.ItemDelegate) variable);

        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable app.models.ListingModel Item) {
        this.listingModel = Item;
        synchronized(this) {
            // 0x1 lies inside the 0x5 mask tested in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(@Nullable app.list.ItemDelegate Handler) {
        // Stored in the inherited presenter field with no dirty bit and no rebind, and
        // executeBindings never reads it.
        this.presenter = Handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen together under the lock, so a setItem racing with the pass
            // keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String label1String = null;
        app.models.ListingModel listingModel = null;
        java.lang.String label2String = null;
        java.lang.String label3String = null;
        java.lang.String label4String = null;

        listingModel = this.listingModel;
        // Mask 0x5 is 0x1 (item) or 0x4 (invalidateAll). For example, flags of 0x4 after
        // construction give 0x4 & 0x5 = 0x4, so all four labels are bound on the first pass.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model all four strings stay null and are still passed to setText below.
            if (listingModel != null) {
                // read Item.label3
                label3String = listingModel.getLabel3();
                // read Item.label2
                label2String = listingModel.getLabel2();
                // read Item.label4
                label4String = listingModel.getLabel4();
                // read Item.label1
                label1String = listingModel.getLabel1();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setText(this.label1, label1String);
            BindingAdapters.setText(this.label2, label2String);
            BindingAdapters.setText(this.label3, label3String);
            BindingAdapters.setText(this.label4, label4String);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // marks every binding as dirty
        synchronized(this) {
            // The assignment replaces earlier bits with 0x4, which falls within mask 0x5.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
