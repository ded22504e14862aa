/*
 * Shows one text value from a CounterModel item. setItem marks bit 0x2 and requests a rebind, and
 * executeBindings writes the item's description into the single text view whenever 0x2 or the
 * full-invalidation bit 0x8 is pending. The index and presenter variables are only stored. Nothing
 * is observed, so later changes inside the item show only after setItem or invalidateAll runs
 * again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.ordering.viewmodel.CounterModel;
import app.ordering.viewmodel.ImageItem;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class SingleTextBinding2 extends SingleTextBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray includedViewIds = null;
    // views
    private final CustomFontTextView valueText;

    // Group Of Property Ids That Has Been Set
    private long dirtyFlags = -1L;

    public SingleTextBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1,
                includedLayouts, includedViewIds));
    }
    private SingleTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.valueText = (CustomFontTextView) bindings[0];
        this.valueText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
          // Ids 11, 3 and 5 select index, item and presenter. An index variable whose value is
          // null throws NullPointerException when it is unboxed to int.
          if (11 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else if (3 == variableId) {
            setItem((CounterModel) variable);
        }
        else if (5 == variableId) {
            setPresenter((ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(CounterModel Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The item is read through the ImageItem type; getDescription supplies the text.
        ImageItem item = this.item;
        java.lang.String itemTitle = null;

        // Mask 0xa is 0x8 | 0x2. Example: after setItem the flags are 0x2, and 0x2 & 0xa = 0x2, so
        // the text is refreshed; a null item writes null text.
        long dirtyFlags0 = dirtyFlags & 0xaL;
        if (dirtyFlags0 != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getDescription();
                }
        }
        if (dirtyFlags0 != 0) {
            BindingAdapters.setTextValue(this.valueText, itemTitle);
        }
    }

    /**
     * Stored without a flag or rebind; executeBindings does not read it.
     */
    public void setPresenter(ItemDelegate Presenter) {
        this.presenter = Presenter;
    }

    /**
     * Stored without a flag or rebind; executeBindings does not read it.
     */
    public void setIndex(int Index) {
        this.index = Index;
    }

    // dirty flag
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value; 0x8 alone passes the 0xa mask.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
