/*
 * Passes three variables through to a carousel view held by the superclass: a lifecycle owner, an
 * ItemDelegate used as the carousel's factory, and an untyped data object. Each setter marks its
 * own dirty bit and requests a rebind. executeBindings then calls the matching carousel setter
 * only for changed values, always owner first, factory second and data last. Nothing is observed,
 * so only setter calls and invalidateAll cause a new pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.items.views.CarouselView;

import app.list.ItemDelegate;

/**
 * The carousel row of the content lists: forwards the lifecycle owner, the item factory and the
 * row's data to the sideways-scrolling list. Dirty bits: 0x1 owner, 0x2 data, 0x4 factory, 0x8
 * full invalidation.
 */
public class ItemViewCarouselBinding extends CarouselBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemViewCarouselBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 the root layout, 1 the carousel.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemViewCarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CarouselView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.carousel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids: 10 the owner, 3 the data, 5 the factory; any other id returns false.
        if (10 == variableId) {
            setCarouselLifecycleOwner((LifecycleOwner) variable);
        } else if (3 == variableId) {
            setData(variable);
        } else if (5 == variableId) {
            setState((ItemDelegate) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setCarouselLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setData(Object data) {
        this.data = data;
        // The data is taken as any Object and passed on to the carousel uncast.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setState(ItemDelegate state) {
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Masks: 0x9 is owner or full pass, 0xc factory or full pass, and 0xa below data or full
        // pass.
        if ((dirtyFlags & 0x9L) != 0) {
            this.carousel.setLifecycleOwner(this.lifecycleOwner);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.carousel.setFactory(this.state);
        }
        // The data goes last, so on a full pass the list already has its owner and factory.
        if ((dirtyFlags & 0xaL) != 0) {
            this.carousel.setData(this.data);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone calls all three carousel setters, since it is in every mask, using
            // whatever values are stored, null included.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
