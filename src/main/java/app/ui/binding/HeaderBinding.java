/*
 * Binds a header screen inside a coordinator layout to a prelogin view model, but no view is
 * updated from that model: the only binding work is clearing the dirty flags. The two id-only
 * views are handed to the base class, and the two bound views are kept in this class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public class HeaderBinding extends BaseHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout coordinator;
    @NonNull
    private final LinearLayout content;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 hold views found only by id. Slot 3 becomes the base class's LinearLayout
        // and slot 2 its plain View.
        sViewsWithIds.put(2131296890, 2);
        sViewsWithIds.put(2131296668, 3);
    }

    public HeaderBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HeaderBinding(DataBindingComponent bindingComponent, View root,
                          Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3], (View) bindings[2]);
        this.dirtyFlags = -1L;
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.content = (LinearLayout) bindings[1];
        this.content.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldID, Object model,
                                    int flagID) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        // Variable id 8 is the only one accepted; other ids return false.
        if (8 == variableId) {
            this.setDisplayModel((PreloginViewModel) variable);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Stores the model without setting a dirty bit or requesting a rebind; executeBindings reads
     * nothing from it.
     */
    public void setDisplayModel(@Nullable PreloginViewModel model) {
        this.displayModel = model;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this binding sets. hasPendingBindings reports true until the
            // next pass zeroes it.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }
}
