/*
 * Shows a BaseItemViewModel's favourite state in a ToggleImageView and toggles the favourite when
 * the image is tapped. setItemViewModel sets bit 2, a change of the favourite-state LiveData sets
 * bit 1, and invalidateAll sets bit 4. executeBindings applies the ColorScheme drawables and tints
 * only for bit 2 or 4, the toggled state for any of the three bits, and the click listener only
 * for bit 4.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.click.ClickDispatcher;
import app.content.BaseItemViewModel;
import app.model.ColorScheme;
import com.fenvaza.mallcomm.views.ToggleImageView;

public class ToggleImageBinding extends ToggleBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_ID_MAP;

    private final FrameLayout container;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags;

    public ToggleImageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private ToggleImageBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The third argument 1 reserves one observable slot, used for the favourite-state
        // LiveData.
        super(bindingComponent, view, 1, (ToggleImageView) objects[1]);
        mDirtyFlags = -1L;
        this.container = (FrameLayout) objects[0];
        this.container.setTag(null);
        this.toggleImage.setTag(null);
        this.setRootTag(view);
        // Dispatches clicks back to onClick with id 1.
        this.clickListener = new ClickDispatcher(this, 1);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i1) {
        if (i != 0) {
            return false;
        }
        return this.onChangeItemLiveData((MutableLiveData) object, i1);
    }

    private boolean onChangeItemLiveData(MutableLiveData liveData, int i) {
        // Field id 0 means the favourite-state value changed, and that sets bit 1.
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
        if (3 == n) {
            this.setItemViewModel((BaseItemViewModel) object);
        } else {
            bl = false;
        }
        return bl;
    }

    @Override
    public void setItemViewModel(BaseItemViewModel baseItemViewModel) {
        this.item = baseItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int n, View view) {
        BaseItemViewModel baseItemViewModel = this.item;
        // A click with no item does nothing.
        if (baseItemViewModel != null) {
            baseItemViewModel.toggleFavourite();
        }
    }

    @Override
    protected void executeBindings() {
        int n;
        int n2;
        int n3;
        int n4;
        long l;
        BaseItemViewModel baseItemViewModel = this.item;
        Boolean bl = null;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 7 covers bit 1 (favourite changed), bit 2 (new item) and bit 4 (invalidateAll).
        long l2 = l & 7L;
        n2 = 0;
        n3 = 0;
        n4 = 0;
        if (l2 != 0L) {
            n2 = 0;
            n3 = 0;
            n4 = 0;
            n = 0;
            // The scheme is re-read only for a new item or invalidateAll. For example, l = 1 skips
            // it, and the colours already on the view stay.
            if ((l & 6L) != 0L) {
                ColorScheme colorScheme = baseItemViewModel != null ? baseItemViewModel.getSource() : null;
                // A null item or null scheme leaves all four values at 0, and these zeros are
                // applied to the view as they are.
                if (colorScheme != null) {
                    n = colorScheme.getDrawableNormal();
                    n2 = colorScheme.getTintNormal();
                    n4 = colorScheme.getTintToggled();
                    n3 = colorScheme.getDrawableToggled();
                }
            }
            LiveData liveData = baseItemViewModel != null ? baseItemViewModel.getFavouriteState() : null;
            // Re-registering on every pass moves the observer to the current item's LiveData; a
            // null LiveData leaves slot 0 unobserved.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                // A null LiveData or null value passes a null Boolean to setToggled.
                bl = (Boolean) liveData.getValue();
            }
        } else {
            n = 0;
        }
        // When only the favourite changed (l = 1), styling is skipped and only the toggled state
        // below is updated.
        if ((l & 6L) != 0L) {
            this.toggleImage.setDrawableNormal(n);
            this.toggleImage.setDrawableToggled(n3);
            ToggleImageView.setNormalColor(this.toggleImage, n2);
            ToggleImageView.setToggledColor(this.toggleImage, n4);
        }
        if (l2 != 0L) {
            ToggleImageView.setToggled(this.toggleImage, bl);
        }
        if ((l & 4L) != 0L) {
            // The same listener is attached once per invalidate pass, since it looks up the item
            // at click time.
            this.toggleImage.setOnClickListener(this.clickListener);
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
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    static {
        INCLUDED_LAYOUTS = null;
        VIEW_ID_MAP = null;
    }
}
