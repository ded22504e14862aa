/*
 * Card binding that shows a FoodAddItem's label LiveData in a title text and calls selectProduct
 * on the item when the container is clicked. setItemViewModel sets bit 4, a label change sets bit
 * 1 through onFieldChange, and invalidateAll sets bit 16. executeBindings rebinds the text for any
 * of these bits, but attaches the click listener only on the bit-16 pass. setPosition and
 * setHandler only store their values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.adapters.BindingAdapters;
import app.ui.click.ClickDispatcher;
import app.ordering.viewmodel.FoodAddItem;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class TitleBinding extends CardBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_ID_MAP;

    private final FrameLayout container;
    private final CustomFontTextView titleText;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags;

    public TitleBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private TitleBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The third argument 1 reserves one observable slot, used for the label LiveData.
        super(bindingComponent, view, 1);
        mDirtyFlags = -1L;
        this.container = (FrameLayout) objects[0];
        this.container.setTag(null);
        this.titleText = (CustomFontTextView) objects[1];
        this.titleText.setTag(null);
        this.setRootTag(view);
        // A single ClickDispatcher routes clicks to onClick with id 1 and is reused for every
        // item.
        this.clickListener = new ClickDispatcher(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i1) {
        if (i != 0) {
            return false;
        }
        // Only slot 0, the label, is observed.
        return this.onChangeItemLiveData((MutableLiveData) object, i1);
    }

    private boolean onChangeItemLiveData(MutableLiveData liveData, int i) {
        // Field id 0 means the LiveData value changed, which sets bit 1 so the text is re-read.
        if (i == 0) {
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
            // The Integer is unboxed into setPosition's int parameter, so a null value throws a
            // NullPointerException.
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
    public final void onClick(int n, View view) {
        FoodAddItem foodAddItem = this.item;
        // The item is read when the click happens, so a click acts on the current item; a click
        // with no item does nothing.
        if (foodAddItem != null) {
            foodAddItem.selectProduct();
        }
    }

    @Override
    protected void executeBindings() {
        String string;
        long l;
        FoodAddItem foodAddItem = this.item;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 21 covers bits 1, 4 and 16. For example, a new item gives l = 4, and 4 & 21 = 4, so
        // the label is re-read and re-registered.
        long l2 = l & 21L;
        string = null;
        if (l2 != 0L) {
            LiveData liveData = foodAddItem != null ? foodAddItem.getLabel() : null;
            // Re-registering on every pass moves the observer to the current item's label; a null
            // LiveData leaves slot 0 unobserved.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                string = (String) liveData.getValue();
            }
        }
        // The listener is attached only on the invalidate pass, because the same instance serves
        // every item.
        if ((l & 16L) != 0L) {
            this.container.setOnClickListener(this.clickListener);
        }
        if (l2 != 0L) {
            BindingAdapters.setText(this.titleText, string);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is the only bit that attaches the click listener; it also passes mask 21, so
            // the text binds too.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    static {
        INCLUDED_LAYOUTS = null;
        VIEW_ID_MAP = null;
    }
}
