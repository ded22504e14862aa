/*
 * Binds a layout made of a coordinator root and a view pager. The pager is found by its id and
 * handed to the base class. No variable feeds any view, so each binding pass only clears the dirty
 * flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public class PagerBinding extends BasePagerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout coordinator;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pager has no binding expression, so its view id maps it into slot 1; slot 0 is the
        // root coordinator.
        sViewsWithIds.put(2131297260, 1);
    }

    public PagerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PagerBinding(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager) bindings[1]);
        // -1 marks every bit dirty until invalidateAll replaces it with 1 at the end of
        // construction.
        this.dirtyFlags = -1L;
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    protected boolean onFieldChange(int localFieldID, Object model,
                                    int flagID) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // any variable is accepted without being bound
        boolean result = true;

        return result;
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
            // The pass that this requests only zeroes the flags, after which hasPendingBindings
            // returns false again.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
