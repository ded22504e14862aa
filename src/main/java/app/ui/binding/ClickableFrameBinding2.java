/*
 * Binds a clickable FrameLayout root. The constructor builds a ClickDispatcher with this binding
 * as its listener, and the first binding pass attaches that dispatcher as the frame's click
 * listener. Setting the filter variable marks bit 1 and requests a rebind, but the binding pass
 * only reacts to bit 2, which invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.ClickDispatcher;

import app.filters.Filter;

public class ClickableFrameBinding2 extends BaseClickableFrameBinding implements ClickDispatcher.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private final View.OnClickListener mCallback2;
    /**
     * Starts with every bit set; invalidateAll in the constructor then narrows the flags to 2.
     */
    private long mDirtyFlags = -1;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mboundView0;

    public ClickableFrameBinding2(DataBindingComponent component, View view) {
        // With no id table, mapBindings fills a one-slot array that holds only the root frame.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        Filter.class.cast(variable);
        setFilter(null);
        return true;
    }

    public void setFilter(Filter filter) {
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // The listener is attached only on full invalidation. For example, after setFilter alone
        // dirtyFlags is 1, and 1 & 2 is 0, so nothing is rebound.
        if ((dirtyFlags & 2L) != 0L) {
            mboundView0.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }

    private ClickableFrameBinding2(DataBindingComponent component, View view, Object[] viewsWithIds) {
        super(component, view, 0);
        this.mboundView0 = (FrameLayout)viewsWithIds[0];
        // The root's binding tag is cleared once it has been read into mboundView0.
        this.mboundView0.setTag(null);
        setRootTag(view);
        // The dispatcher is created before invalidateAll so that mCallback2 is already set when
        // the scheduled pass attaches it to the root.
        this.mCallback2 = new ClickDispatcher(this, 1);
        invalidateAll();
    }
}
