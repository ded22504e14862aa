/*
 * Wraps an included card layout and passes a FoodAddItem down to it. setItem raises bit 0x2 and
 * invalidateAll raises 0x8. When either bit is set, executeBindings hands the item to the included
 * CardBinding, and it then always runs the include's own pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach into the include, so the pair behaves as one
 * binding. The count and handler setters only store their values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import app.ordering.viewmodel.FoodAddItem;

public class FoodAddBinding extends CounterBinding2 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    private final CardBinding addInclude;
    private final FrameLayout root;
    private long dirtyFlags = -1L;

    public FoodAddBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root frame layout and slot 1 the included card layout, as registered in
        // the static block.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    private FoodAddBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                );
        this.addInclude = (CardBinding) bindings[1];
        setContainedBinding(this.addInclude);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FoodAddItem item = this.item;
        // Example: setItem leaves 0x2, and 0x2 & 0xa is nonzero, so the include receives the item;
        // after invalidateAll, 0x8 & 0xa is also nonzero.
        if ((dirtyFlags & 0xaL) != 0) {

            this.addInclude.setItemViewModel(item);
        }
        // This runs outside the flag check, so changes made directly on the include are flushed
        // even when this binding has no bits of its own.
        androidx.databinding.ViewDataBinding.executeBindingsOn(addInclude);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        // Invalidating the include as well makes a full rebind reach its views, not only the item
        // handoff.
        addInclude.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, since it is flushed during this
        // binding's pass.
        if (addInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        addInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // The value is cast to Integer and unboxed for setCount, so a null value throws
            // NullPointerException.
            setCount((java.lang.Integer) variable);
        }
        else if (3 == variableId) {
            setItem((FoodAddItem) variable);
        }
        else if (5 == variableId) {
            setHandler((app.list.ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(FoodAddItem Item) {
        item = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setHandler(app.list.ItemDelegate Handler) {
        this.handler = Handler;
    }
    /**
     * Stores the count only; no bit is raised and no rebind is requested, and executeBindings does
     * not read it.
     */
    public void setCount(int Count) {
        this.count = Count;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        // Under the root at position 0, the single include is named, assigned binding slot 1 and
        // given its layout resource id.
        includes.setIncludes(0, new String[] {"item_food_product_add_internal"}, new int[] {1}, new int[] {2131493080});
        viewIdMap = null;
    }
}
