/*
 * Binds a ProductSummary's text into a label inside a linear layout. setItem raises bit 0x1 and
 * invalidateAll raises 0x4. When either bit is set, executeBindings copies and clears the bits and
 * writes the text through BindingAdapters.setText. The handler is only stored and is never read
 * here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.adapters.BindingAdapters;
import app.models.ProductSummary;

public class ProductPriceBinding extends LinearTextBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    /**
     * Bit 0x1 marks a new item and 0x4 a full rebind; the constructor overwrites this all-ones
     * start value with 0x4.
     */
    private long dirtyFlags = -1L;

    public ProductPriceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the linear layout and slot 1 the label.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    private ProductPriceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
                );
        this.linearLayout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change during the pass raises a fresh bit and
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductSummary item = this.item;
        java.lang.String itemD = null;

        // Example: setItem leaves 0x1, and 0x1 & 0x5 is nonzero, so the text is read; a null item
        // sends null text and clears the label.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.getText()
                    itemD = item.getText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdapters.setText(this.label, itemD);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 takes the item and id 5 the handler; other ids return false.
        if (3 == variableId) {
            setItem((ProductSummary) variable);
        }
        else if (5 == variableId) {
            setHandler((app.list.ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(ProductSummary Item) {
        item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Stores the handler without raising a bit or requesting a rebind.
     */
    public void setHandler(app.list.ItemDelegate Handler) {
        this.handler = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
