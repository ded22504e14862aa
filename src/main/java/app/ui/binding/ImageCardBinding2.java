/*
 * Binds an image card, made of an image view with a title and a subtitle, to an image model.
 * setVariable sends each variable to its setter by numeric id. setItem stores the model, sets
 * dirty bit 0x2 and requests a rebind, while invalidateAll sets bit 0x8. executeBindings takes and
 * clears the flags under the lock, reads the URL, name and description from the model and pushes
 * them to the three views. The handler and position are only stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.ImageItem;
import app.ordering.viewmodel.ImageModel;
import app.adapters.BindingAdapters;
import com.fenvaza.mallcomm.views.WebImageView;

public class ImageCardBinding2 extends WebImageBaseBinding {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id, so
     * mapBindings fills all four slots from the views it walks.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout imageContainer;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView titleView;
    @NonNull
    private final com.fenvaza.mallcomm.views.CustomFontTextView subtitleView;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x8 before any
     * binding pass reads it.
     */
    private long mDirtyFlags = -1L;

    public ImageCardBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns four slots, which the private constructor casts as follows: 0 is the
        // container, 1 the image, 2 the title and 3 the subtitle.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 
        	, (com.fenvaza.mallcomm.views.WebImageView) bindings[1]
        );
        
        // The tags were only needed to locate the views, so they are cleared once the references
        // are held.
        this.image.setTag(null);
        this.imageContainer = (android.widget.FrameLayout) bindings[0];
        this.imageContainer.setTag(null);
        this.titleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3];
        this.subtitleView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int index, java.lang.Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            // The Integer is unboxed for the int parameter, so a null variable for id 11 throws
            // NullPointerException.
            setPosition((java.lang.Integer) variable);

        }
        else if (3 == variableId) {
            setItem((ImageModel) variable);

        }
        else if (5 == variableId) {
            setHandler((app.list.ItemDelegate) variable);

        }
        else {
            // Any other id returns false, which tells the caller that this layout does not declare
            // the variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ImageModel Item) {
        this.imageModel = Item;
        synchronized(this) {
            // 0x2 marks the item as changed, and executeBindings tests it through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(@Nullable app.list.ItemDelegate Handler) {
        // Stored in the inherited presenter field without setting a dirty bit or requesting a
        // rebind, and executeBindings does not read it.
        this.presenter = Handler;
    }

    public void setPosition(int Position) {
        this.position = Position;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // the pass sets its bit for the next pass and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        java.lang.String itemTitle = null;
        ImageItem item = null;
        java.lang.String itemImageUrl = null;

        item = this.imageModel;
        // 0xa is 0x2 (item set) or 0x8 (invalidateAll). For example, after setItem alone the flags
        // are 0x2, and 0x2 & 0xa is nonzero, so the views refresh.
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null model the URL and both strings stay null, and those nulls are still
            // passed to the views below.
            if (item != null) {
                // read Item.imageUrl
                itemImageUrl = item.getImageUrl();
                // read Item.title
                itemTitle = item.getName();
                // read Item.subtitle
                itemSubtitle = item.getDescription();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            WebImageView.applyImageUrl(this.image, itemImageUrl);
            BindingAdapters.setText(this.titleView, itemTitle);
            BindingAdapters.setText(this.subtitleView, itemSubtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // marks every binding as dirty
        synchronized(this) {
            // This is an assignment, not an OR: earlier bits are replaced by 0x8, which lies
            // inside the 0xa mask, so the next pass rebinds everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
