/*
 * Binds a ListItemModel to a row with an image and a label. The model's image LiveData is observed
 * as slot 0, and its title goes to the label. A click listener made once in the constructor
 * forwards clicks to the current model. An image emission updates only the image; a new model
 * updates both image and label, and a full pass also attaches the listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.content.ListItemModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

/**
 * A linked stream row: the item's image loader LiveData goes to the image (as StreamRowBinding2
 * does), its title to the label, and a click on the row opens the item. Bits: 0x1 image LiveData,
 * 0x2 item, 0x4 full invalidation.
 */
public class ItemStreamRowLinkedBinding extends BaseImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public ItemStreamRowLinkedBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots, matching the casts below: 0 the root layout, 1 the image, 2 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemStreamRowLinkedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the image LiveData in slot 0.
        super(bindingComponent, root, 1, (WebImageView) bindings[1], (CustomFontTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Reads the item at click time. Without an item the click does nothing.
        this.clickListener = v -> {
            ListItemModel itemModel = this.itemModel;
            if (itemModel != null) {
                itemModel.onItemClick();
            }
        };
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 sets the model and id 11 the index; any other id returns false. Id 11 needs a
        // non-null Integer, since it is unboxed for setIndex.
        boolean variableSet = true;
        if (3 == variableId) {
            setItemModel((ListItemModel) variable);
        } else if (11 == variableId) {
            setIndex((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemModel(ListItemModel itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /** Stored only; nothing is bound from it. */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only an emission of the image LiveData counts; the title is not observed, so this method
        // never marks the label for update.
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
        ListItemModel itemModel = this.itemModel;
        // Stays null when there is no model or no LiveData, and null is then passed to
        // applyImageLoader.
        WebImageView.ImageLoader imageLoader = null;
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<?> imageLiveData = itemModel != null ? itemModel.getImageLiveData() : null;
            // Re-registered each run, so after a new model only that model's LiveData is observed.
            updateLiveDataRegistration(0, imageLiveData);
            if (imageLiveData != null) {
                // The LiveData has no element type here, so its value is cast; a value of another
                // type throws ClassCastException.
                imageLoader = (WebImageView.ImageLoader) imageLiveData.getValue();
            }
            WebImageView.applyImageLoader(this.image, imageLoader);
        }
        // Mask 0x6 is a new model or a full pass; image emissions (0x1) leave the label alone.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemModel != null ? itemModel.getTitle() : null);
        }
        // Only on a full pass; the lambda reads the model when clicked, so a new model needs no
        // reattach.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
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
