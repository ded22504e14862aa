/*
 * Binds a list view to three inputs: a lifecycle owner, a data object and an item delegate used as
 * the list's factory. Each setter raises its own bit (0x1, 0x2, 0x4), and invalidateAll raises
 * 0x8. executeBindings tests each input against its own bit plus 0x8, so a single setter
 * re-applies only its own value to the list. The layout can have several root views, and only the
 * first is passed on as the main root.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public class ListBinding extends ListFragmentBinding2 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    /**
     * Bits: 0x1 lifecycle owner, 0x2 data, 0x4 factory, 0x8 full rebind.
     */
    private long dirtyFlags = -1L;

    public ListBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // One slot, holding the list view at slot 0.
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 1, includes, viewIdMap));
    }
    private ListBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (com.fenvaza.mallcomm.items.views.ListView) bindings[0]
                );
        this.list.setTag(null);
        // Tags every root view, not only the first one.
        setRootTag(roots);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        java.lang.Object data = this.data;
        app.list.ItemDelegate factory = this.handler;
        // Example: after setData the flags are 0x2; 0x2 & 0x9 and 0x2 & 0xc are both 0 while 0x2 &
        // 0xa is 0x2, so only setData runs on the list.
        if ((dirtyFlags & 0x9L) != 0) {

            this.list.setLifecycleOwner(lifecycleOwner);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.list.setFactory(factory);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.list.setData(data);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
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
        // Ids: 10 is the lifecycle owner, 3 the data and 5 the factory; other ids return false.
        if (10 == variableId) {
            setListLifecycleOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else if (3 == variableId) {
            setData((java.lang.Object) variable);
        }
        else if (5 == variableId) {
            setFactory((app.list.ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListLifecycleOwner(androidx.lifecycle.LifecycleOwner LifecycleOwner) {
        lifecycleOwner = LifecycleOwner;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setData(Object Data) {
        data = Data;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFactory(app.list.ItemDelegate Factory) {
        // The factory is kept in the inherited handler field, which executeBindings reads back as
        // the factory.
        handler = Factory;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
