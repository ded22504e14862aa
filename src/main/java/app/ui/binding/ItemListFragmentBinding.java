/*
 * Wires the list screen's views, declared in MainScreenBinding2, to three view-models, two
 * included layouts and an optional stub. Only the sort view-model's background LiveData is
 * observed here. The filter and empty-state models are handed to the toolbar and empty-state child
 * bindings, which bind them themselves. Each pass of executeBindings also runs the children's
 * bindings and any inflated stub's binding. Invalidation, pending checks and the lifecycle owner
 * are passed down to the two children, so parent and children update together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ItemBackground;
import listitems.EmptyStateViewModel;
import listitems.FilterViewModel;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

/**
 * The list screen of RecyclerFragment: the sort view-model's background LiveData goes to the icon
 * view (as ListScreenBinding2 does), the empty-state view-model to the included empty view and the
 * filter view-model to the included search bar. Bits: 0x1 background LiveData, 0x2 sort, 0x4
 * filter, 0x8 empty state, 0x10 full invalidation.
 */
public class ItemListFragmentBinding extends MainScreenBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // A ViewStub keeps its id but not its tag, so it is found by id.
        sViewsWithIds.put(R.id.stub_view, 4);
        // Nine binding slots: the root (index 0) holds the item_view_search include, stored at
        // slot 8, and the content layout (index 5) holds item_list_empty_view at slot 7. The
        // constructor casts these two slots to the toolbar and empty-state bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[] {"item_view_search"}, new int[] {8},
            new int[] {R.layout.item_view_search});
        sIncludes.setIncludes(5, new String[] {"item_list_empty_view"}, new int[] {7},
            new int[] {R.layout.item_list_empty_view});
    }

    private final CoordinatorLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single LiveData slot, used for the sort background.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (BaseIconRowBinding) bindings[7]
            , new ViewStubProxy((ViewStub) bindings[4])
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[6]
            , (AbstractSearchBinding) bindings[8]
            , (LongSwipeRefreshLayout) bindings[2]
        );
        this.iconView.setTag(null);
        this.contentLayout.setTag(null);
        // The included bindings are registered as contained in this one, and the stub is given
        // this binding as its container before any inflation.
        setContainedBinding(this.emptyStateBinding);
        this.viewStub.setContainingBinding(this);
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setSortViewModel((ItemBackground) variable);
        } else if (3 == variableId) {
            setFilterViewModel((FilterViewModel) variable);
        } else if (8 == variableId) {
            setEmptyStateViewModel((EmptyStateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSortViewModel(ItemBackground model) {
        this.sortViewModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setFilterViewModel(FilterViewModel model) {
        this.filterViewModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setEmptyStateViewModel(EmptyStateViewModel model) {
        this.emptyStateViewModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the children's own LiveData registrations follow the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.emptyStateBinding.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the background LiveData, is observed, so only that id with field id 0
        // raises a bit.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ItemBackground sortViewModel = this.sortViewModel;
        android.graphics.drawable.Drawable background = null;
        if ((dirtyFlags & 0x13L) != 0) {
            // Mask 0x13 re-reads the background on its own change, on a new sort model (whose
            // LiveData may differ and is re-registered) or on full invalidation. A missing model
            // or value passes a null drawable to setImage.
            LiveData sortBackground = sortViewModel != null ? sortViewModel.getBackground() : null;
            updateLiveDataRegistration(0, sortBackground);
            if (sortBackground != null) {
                background = (android.graphics.drawable.Drawable) sortBackground.getValue();
            }
            app.state.ProgressBindingAdapters.setImage(this.iconView, background);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The models are only passed on here; the child bindings decide what to show from
            // them.
            this.toolbarBinding.setSearchModel(this.filterViewModel);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.emptyStateBinding.setIconModel(this.emptyStateViewModel);
        }
        // Children run on every pass, whatever bits were set, so changes pending inside them are
        // flushed together with the parent's.
        executeBindingsOn(this.emptyStateBinding);
        executeBindingsOn(this.toolbarBinding);
        // An inflated stub's bindings run in the same pass as this one.
        if (this.viewStub.getBinding() != null) {
            executeBindingsOn(this.viewStub.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent's own bits are checked under the lock; the children are asked only when the
        // parent has none.
        return this.emptyStateBinding.hasPendingBindings() || this.toolbarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // Invalidating the children too makes a full rebind of the screen also rebind the search
        // bar and the empty view.
        this.emptyStateBinding.invalidateAll();
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }
}
