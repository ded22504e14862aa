/*
 * Binds one food product list row: a linear container holding two included layouts, one driven by
 * a settings model and one a basket button driven by the product view model. Setters record dirty
 * bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits,
 * reads the product's basket-visibility LiveData, and pushes models and visibility into the
 * included bindings before flushing them. The visibility LiveData is observed through local slot
 * 0, so its changes come back through onFieldChange as bit 0x1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ordering.viewmodel.FoodAddItem;
import app.ordering.viewmodel.FoodProductViewModel;
import app.list.ItemDelegate;

public class FoodProductItemBinding extends AbstractListenerBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray VIEW_IDS = null;
    /**
     * Dirty bits: 0x1 visibility LiveData changed, 0x4 settings set, 0x10 item set, 0x20 full
     * invalidation; the starting value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    // views
    private final LinearLayout mboundView1;
    private final CardBinding mboundView2;
    private final AbstractBasketButtonBinding mboundView3;

    static {
        // Both included layouts sit inside the view at slot 1, and their bindings are placed at
        // slots 2 and 3 of the four-slot mapped array.
        INCLUDES.setIncludes(1, new String[]{"item_food_product_add_internal", "item_food_basket_view_button_internal"},
                new int[]{2, 3}, new int[]{2131493080, 2131493063});
    }

    public FoodProductItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private FoodProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, used for the basket-visibility LiveData.
        super(bindingComponent, root, 1);
        // initialize views
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CardBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (AbstractBasketButtonBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        // bind to root view
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass applies all values.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own dirty bits are checked under the lock; pending work in either included binding
            // also counts.
            if (mDirtyFlags != 0) return true;
        }
        if (this.mboundView2.hasPendingBindings()) return true;
        if (this.mboundView3.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 alone is enough because every mask in executeBindings
            // includes it.
            mDirtyFlags = 32;
        }
        this.mboundView2.invalidateAll();
        this.mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included bindings get the same owner so their own LiveData observations follow this
        // lifecycle.
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
        this.mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
        // executeBindings; other slots are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeProduct((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProduct(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a change of the LiveData value itself; returning true lets the base
            // class schedule a rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an unknown id so the caller can tell the variable does not belong to
        // this layout.
        boolean variableSet = true;
        if (11 == variableId) {
            setPosition((Integer) variable);
        } else if (12 == variableId) {
            setSettings((FoodAddItem) variable);
        } else if (5 == variableId) {
            setItemModel((ItemDelegate) variable);
        } else if (1 == variableId) {
            setItem((FoodProductViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stored only: no dirty bit is set and no rebind is requested.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
    }

    @Override
    public void setSettings(FoodAddItem Settings) {
        this.mSettings = Settings;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Like setPosition, this only stores the delegate without marking anything dirty.
     */
    public void setItemModel(ItemDelegate ItemModel) {
        this.mHandler = ItemModel;
    }

    @Override
    public void setItem(FoodProductViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot then clear under the lock, so a setter running during this pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field value declarations
        final long visibleFlag = dirtyFlags & 0x31L;
        FoodAddItem Settings = mSettings;
        FoodProductViewModel Item = mItem;
        int mboundView1VisibilityVisible = 0;

        // Runs on item set, invalidation or a LiveData change. With a null item, null LiveData or
        // null value, safeUnbox yields false, so the visibility becomes 8 (GONE).
        if (visibleFlag != 0) {
            androidx.lifecycle.LiveData itemBasketVisible = Item != null ? Item.getBasketButtonVisible() : null;
            // Re-points slot 0 at the current item's LiveData, or at none when there is no item,
            // so a replaced item stops triggering rebinds.
            updateLiveDataRegistration(0, itemBasketVisible);
            boolean basketVisible = ViewDataBinding.safeUnbox(
                    itemBasketVisible != null ? (Boolean) itemBasketVisible.getValue() : null);
            dirtyFlags |= basketVisible ? 0x80L : 0x40L;
            // hide the basket button unless it is visible
            if (!basketVisible) {
                mboundView1VisibilityVisible = 8;
            }
        }

        // Example: after only setSettings, dirtyFlags is 0x4; 0x4 & 0x24 is nonzero so settings
        // are pushed, while 0x4 & 0x31 and 0x4 & 0x30 are zero, so visibility and item are left
        // alone.
        if ((dirtyFlags & 0x24L) != 0) { // settings
            this.mboundView2.setItemViewModel(Settings);
        }

        if ((dirtyFlags & 0x31L) != 0) {
            this.mboundView3.getRoot().setVisibility(mboundView1VisibilityVisible);
        }

        if ((dirtyFlags & 0x30L) != 0) { // item
            this.mboundView3.setViewModel(Item);
        }
        // Flushes the included bindings after their setters ran, so they render in this same pass.
        ViewDataBinding.executeBindingsOn(mboundView2);
        ViewDataBinding.executeBindingsOn(mboundView3);
    }
}
