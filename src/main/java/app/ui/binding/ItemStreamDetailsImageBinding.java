/*
 * Binds a ToggleState to an image inside a frame. The state supplies a LiveData of image loaders
 * and a scale type. The LiveData is registered as observed slot 0, so when it emits, onFieldChange
 * marks bit 0x1 and the next executeBindings passes the current loader to the image view. A new
 * state moves that registration to the new state's LiveData, and reapplies the scale type as well.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenvaza.mallcomm.views.WebImageView;

import app.content.ToggleState;

/**
 * The image of a stream item's details: loads the item's observed image into the frame's image
 * view with the item's scale type. Dirty bits: 0x1 image LiveData, 0x2 item, 0x4 full
 * invalidation.
 */
public class ItemStreamDetailsImageBinding extends ImageFrameBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public ItemStreamDetailsImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemStreamDetailsImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the count of observed fields, matching the single LiveData slot 0
        // used in executeBindings.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[1]
            , (FrameLayout) bindings[0]
        );
        this.iconView.setTag(null);
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setState((ToggleState) variable);
        return true;
    }

    public void setState(ToggleState state) {
        this.state = state;
        synchronized (this) {
            // Bit 0x2 means a new state; it is in both masks below, so a new state updates the
            // image and the scale type.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 (the image LiveData) with property id 0 is a change here; anything else
        // returns false and triggers no rebind.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ToggleState state = this.state;
        // Mask 0x7 runs this for a new emission, a new state or a full pass; with no state or no
        // LiveData, null is passed as the loader.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<WebImageView.ImageLoader> image = state != null ? state.getImage() : null;
            // Re-registered on every run, so after a new state only that state's LiveData is
            // observed, and a null LiveData leaves slot 0 unobserved.
            updateLiveDataRegistration(0, image);
            WebImageView.applyImageLoader((WebImageView) this.iconView, image != null ? image.getValue() : null);
        }
        // Mask 0x6 leaves out the emission bit, since the scale type does not depend on the
        // LiveData; a null scale type keeps whatever the view already has.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageView.ScaleType scaleType = state != null ? state.getScaleType() : null;
            if (scaleType != null) {
                this.iconView.setScaleType(scaleType);
            }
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
