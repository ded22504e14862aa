/*
 * Binds a MallItem to the restaurant header of an order, writing its app title and description
 * into two text views. setVariable sends id 3 to setMall and id 5 to setState. Only setMall sets a
 * dirty bit and requests a rebind; the delegate is stored without causing a pass. executeBindings
 * clears the shared flags under the binding's lock and rewrites both texts when the mall bit or
 * the full-refresh bit 0x4 is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.list.ItemDelegate;
import app.ordering.viewmodel.MallItem;

/**
 * The restaurant header of an order: its name and notes. Dirty bits: 0x1 item, 0x4 full
 * invalidation.
 */
public class ItemFoodOrderStoreBinding extends MallPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final CustomFontTextView titleView;
    private final CustomFontTextView descriptionView;
    private long mDirtyFlags = -1L;

    public ItemFoodOrderStoreBinding(DataBindingComponent bindingComponent, View root) {
        // Three marked views: the root at 0, the title at 1 and the description at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemFoodOrderStoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed-field slots: neither text is LiveData, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        this.descriptionView = (CustomFontTextView) bindings[2];
        this.descriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The casts throw ClassCastException if another type is passed under id 3 or 5.
        if (3 == variableId) {
            setMall((MallItem) variable);
        } else if (5 == variableId) {
            setState((ItemDelegate) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setMall(MallItem mall) {
        // Stored before the dirty bit is set, so the scheduled pass reads the new mall.
        this.mall = mall;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setState(ItemDelegate state) {
        // The delegate binds nothing in this row; it is kept for the base class.
        this.state = state;
        // The id is announced, but no bit is set and no rebind is requested.
        notifyPropertyChanged(5);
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
        MallItem mall = this.mall;
        // Mask 0x5 is 0x1 | 0x4: a new mall or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null mall sets both texts to null.
            TextViewBindingAdapter.setText(this.titleView, mall != null ? mall.getAppTitle() : null);
            TextViewBindingAdapter.setText(this.descriptionView, mall != null ? mall.getDescription() : null);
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
            // Replaces pending bits with 0x4, which mask 0x5 includes.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
