/*
 * Binds a list screen layout whose empty-state section is an included BaseIconRowBinding.
 * bindViewModel stores an EmptyStateViewModel, marks flag 0x4 and requests a rebind.
 * executeBindings passes that model to the included binding when 0x4 or 0x8 is set, then always
 * runs the included binding's own pending work. invalidateAll, hasPendingBindings and
 * setLifecycleOwner are forwarded to the included binding as well. setListState only stores a
 * FilterViewModel and requests no rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

import listitems.EmptyStateViewModel;
import listitems.FilterViewModel;

public class ListFragmentBinding extends ListScreenBinding {


    /**
     * Six slots: the root coordinator at 0, the included empty view at 1, and the four id-mapped
     * views at 2 to 5.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout at index 0 includes one layout into slot 1, and that slot becomes emptyView.
        sIncludes.setIncludes(0, new String[]{"item_list_empty_view"},
                new int[]{1},
                new int[]{2131493093});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a bindings slot that the constructor reads: 2 icon, 3 header, 4 swipe
        // layout, 5 recycler view.
        sViewsWithIds.put(2131296461, 2);
        sViewsWithIds.put(2131296545, 3);
        sViewsWithIds.put(2131297140, 4);
        sViewsWithIds.put(2131297006, 5);
    }

    // views
    private final CoordinatorLayout coordinator;
    // dirty flags
    private long dirtyFlags = -1;

    // overrides (part of super)
    @Override
    protected boolean onFieldChange(int arg0, Object arg1, int arg2) {
        // Slot 0 is cast to the included BaseIconRowBinding, and only its field id 0 marks flag
        // 0x1.
        switch (arg0) {
            case 0:
                return onEmptyChanged((BaseIconRowBinding) arg1, arg2);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding observes its own data, so it needs the same lifecycle owner.
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean status = false;
        if (13 == variableId) {
            status = true;
            // set state
            setListState((FilterViewModel) variable);
        } else if (4 == variableId) {
            status = true;
            // bind view model
            bindViewModel((EmptyStateViewModel) variable);
        }
        return status;
    }

    @Override
    public void bindViewModel(EmptyStateViewModel empty) {
        // base class bind view model
        this.listState = empty;
        synchronized (this) {
            // 0x4 falls inside the 0xc mask that executeBindings checks, so the new model reaches
            // emptyView on the next pass.
            dirtyFlags |= 0x4L;
        }
        // 4 is the variable id that setVariable routes to this method.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setListState(FilterViewModel state) {
        // No flag is set and no rebind is requested, so a new value here changes no view in this
        // binding.
        this.refreshState = state;
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        // update fields
        EmptyStateViewModel empty = this.listState;
        // update empty state
        long bits = 0xcL & dirty;
        // 0xc covers 0x4 (model set) and 0x8 (invalidateAll). Example: a dirty value of 0x1 from
        // onEmptyChanged gives 0x1 & 0xc = 0, so the model is not pushed again.
        if (bits != 0) {
            // update empty state
            this.emptyView.setIconModel(empty);
        }
        // Runs outside the flag check, so the included binding flushes its own pending changes on
        // every pass.
        ViewDataBinding.executeBindingsOn(this.emptyView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this screen too.
        return emptyView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1, and 0x8 alone is enough to push the stored model to
            // emptyView.
            dirtyFlags = 0x8L;
        }
        emptyView.invalidateAll();
        requestRebind();
    }

    private boolean onEmptyChanged(BaseIconRowBinding empty, int idx) {
        // Only field id 0 marks a change; other ids return false.
        if (idx == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // constructor
    public ListFragmentBinding(DataBindingComponent component, @NonNull View root) {
        // mapBindings fills the six slots laid out by sIncludes and sViewsWithIds.
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private ListFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Count 1 gives the single observer slot that onFieldChange handles as case 0.
        super(component, root, 1
                , (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (BaseIconRowBinding) bindings[1]
                , (RecyclerView) bindings[5]
                , (LongSwipeRefreshLayout) bindings[4]);
        // Makes this binding the parent of the included empty-view binding.
        setContainedBinding(this.emptyView);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        setRootTag(root);
        // Runs last because invalidateAll calls emptyView.invalidateAll, so emptyView must already
        // be assigned.
        invalidateAll();
    }

}
