/*
 * Binds a ClickRowModel to a LinearLayout, so that clicking the row calls the model's onClick
 * through one reused ClickListener. Setting the model raises dirty bit 0x1 and invalidateAll sets
 * 0x4; executeBindings attaches or clears the listener whenever either bit is set. The
 * ItemDelegate handler is only stored.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.list.ItemDelegate;

public class ClickRowBinding extends BaseIndicatorBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViews = null;
    /**
     * This field shares its name with the constructor's View parameter: inside the constructor,
     * bare root is the parameter and this.root is the mapped LinearLayout.
     */
    private final LinearLayout root;
    // holder for static inner classes
    private ClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1;

    public ClickRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The bindings array has size 1: index 0 is the root LinearLayout itself.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViews));
    }

    private ClickRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 goes to setViewModel and id 5 to setHandler; any other id returns false.
        if (3 == variableId) {
            setViewModel((app.action.ClickRowModel) variable);
        }
        else if (5 == variableId) {
            setHandler((ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(app.action.ClickRowModel ViewModel) {
        // The model is stored in the superclass field stateModel, and bit 0x1 schedules the
        // rebind.
        this.stateModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(ItemDelegate Handler) {
        // Writes the item field only; no bit is set, so no rebind follows.
        this.item = Handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.action.ClickRowModel stateModel = this.stateModel;
        ClickListener javaLangObjectNullClick = null;

        // Mask 0x5 means a model change or a full rebind. A null model leaves the local listener
        // null, so the row's click listener is removed.
        if ((dirtyFlags & 0x5L) != 0) {
                if (stateModel != null) {
                    // read viewModel::onClick
                    javaLangObjectNullClick = (((clickListener == null) ? (clickListener = new ClickListener()) : clickListener).setValue(stateModel));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.root.setOnClickListener(javaLangObjectNullClick);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private app.action.ClickRowModel viewModel;
        public ClickListener setValue(app.action.ClickRowModel value) {
            this.viewModel = value;
            // Returns null for a null model, so the row ends up with no listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onClick.
            this.viewModel.onClick(arg0);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 satisfies mask 0x5, so the first pass sets the listener even before a model
            // arrives, in that case to null.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
