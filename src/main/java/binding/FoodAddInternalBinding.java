package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ordering.viewmodel.FoodAddItem;
import app.list.ItemDelegate;
import app.ui.binding.CardBinding;

/**
 * Binds a FoodAddItem's title LiveData to the add button's text and forwards clicks on the button
 * to the item, as TitleBinding does for the discount code row. Bits: 0x1 title LiveData, 0x4 item,
 * 0x10 full invalidation.
 */
public class FoodAddInternalBinding extends CardBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    private static final SparseIntArray VIEW_ID_MAP = null;

    private final FrameLayout container;
    private final TextView titleText;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public FoodAddInternalBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private FoodAddInternalBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 1);
        this.container = (FrameLayout) objects[0];
        this.container.setTag(null);
        this.titleText = (TextView) objects[1];
        this.titleText.setTag(null);
        this.setRootTag(view);
        // Reads item at click time. Without an item the click does nothing.
        this.clickListener = v -> {
            FoodAddItem foodAddItem = this.item;
            if (foodAddItem != null) {
                foodAddItem.selectProduct();
            }
        };
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i1) {
        if (i == 0 && i1 == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int n, Object object) {
        boolean bl = true;
        if (11 == n) {
            this.setPosition((Integer) object);
        } else if (3 == n) {
            this.setItemViewModel((FoodAddItem) object);
        } else if (5 == n) {
            this.setHandler((ItemDelegate) object);
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public void setItemViewModel(FoodAddItem foodAddItem) {
        this.item = foodAddItem;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(ItemDelegate itemDelegate) {
        this.handler = itemDelegate;
    }

    public void setPosition(int n) {
        this.position = n;
    }

    @Override
    protected void executeBindings() {
        long l;
        FoodAddItem foodAddItem = this.item;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        long l2 = l & 21L;
        String string = null;
        if (l2 != 0L) {
            LiveData liveData = foodAddItem != null ? foodAddItem.getLabel() : null;
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                string = (String) liveData.getValue();
            }
        }
        if ((l & 16L) != 0L) {
            this.container.setOnClickListener(this.clickListener);
        }
        if (l2 != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, string);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }
}
