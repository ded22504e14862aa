/*
 * Binds a DescriptionItemViewModel post to a two-column content layout with a left featured image,
 * a right logo, an HTML content view and an included favourite star. executeBindings follows
 * post.offerDetails to its logo and to configs.featuredImage, and hides the left image when that
 * image has no source. It loads HTML from the post's description LiveData, which it observes in
 * slot 0. Dirty bits are 1 for that LiveData, 2 for the star binding, 4 for setPost and 8 for
 * invalidateAll. The star receives the same post, lifecycle owner and invalidation, and is run at
 * the end of every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.WebContentView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.content.DescriptionItemViewModel;

import app.content.StoreWithConfigs;
import app.content.StoreDetails;

import app.menu.ItemImage;

public class WebContentBinding extends BaseWebContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = null;
    private final WebContentView contentView;
    private long mDirtyFlags = -1;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;

    static {
        // Slot 2, the right layout, includes the favourite star layout, whose binding lands in
        // slot 5 of the 6-slot array.
        sIncludes.setIncludes(2, new String[]{"item_base_favourite_star"}, new int[]{5}, new int[]{R.layout.item_base_favourite_star});
    }

    public WebContentBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private boolean onStatusChanged(androidx.lifecycle.MutableLiveData status, int fieldId) {
        // Only field id 0 counts as a change; it sets bit 1, which on its own reloads just the
        // HTML.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onFavouriteChanged(ToggleBinding favourite, int fieldId) {
        // Bit 2 lies outside masks 12 and 13 used in executeBindings, so a change to the star
        // alone only makes hasPendingBindings true until the next pass.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the description LiveData and local field 1 is the star binding, which
        // matches the 2 passed to the superclass constructor.
        switch (localFieldId) {
            case 0:
                return onStatusChanged((androidx.lifecycle.MutableLiveData)object, fieldId);
            case 1:
                return onFavouriteChanged((ToggleBinding)object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The star gets the same owner so that its own LiveData observers follow this layout's
        // lifecycle.
        this.favouriteStar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setPost((DescriptionItemViewModel)variable);
        return true;
    }

    public void setPost(DescriptionItemViewModel post) {
        this.post = post;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DescriptionItemViewModel post = this.post;
        int leftVisibility = 0;
        String leftUrl = null;
        String rightUrl = null;
        String html = null;
        // 13 is bits 8, 4 and 1, so invalidateAll, setPost or a description change each rereads
        // the post. The image lookups inside need mask 12, so a LiveData change alone skips them.
        if ((dirtyFlags & 13L) != 0) {
            StoreWithConfigs offerDetail = (StoreWithConfigs)null;
            boolean _leftVisible = false;

            if ((dirtyFlags & 12L) != 0) {
                if (post != null) {
                    offerDetail = post.offerDetails;
                }

                StoreDetails offerBanner = (StoreDetails)null;
                // Each step of the chain from post through offerDetails, configs and featuredImage
                // can be null. A null at any step leaves the values after it at their defaults, so
                // the left image ends up hidden with a null URL.
                if (offerDetail != null) {
                    rightUrl = offerDetail.logo;
                    offerBanner = offerDetail.configs;
                }

                ItemImage menuImage = (ItemImage)null;
                if (offerBanner != null) {
                    menuImage = offerBanner.featuredImage;
                }

                if (menuImage != null) {
                    _leftVisible = menuImage.hasSrc();
                    leftUrl = menuImage.getSrc();
                }

                if ((dirtyFlags & 12L) != 0) {
                    if (_leftVisible) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }

                if (!_leftVisible) {
                    // 8 is View.GONE. For example, a featuredImage whose hasSrc is false hides the
                    // left image while the logo still loads.
                    leftVisibility = 8;
                }
            }

            androidx.lifecycle.LiveData status = (androidx.lifecycle.LiveData)null;
            if (post != null) {
                status = post.getDescriptionState();
            }

            // Registering the current status replaces any earlier LiveData in slot 0, and
            // registering null drops it, so only the current post's description is observed.
            updateLiveDataRegistration(0, status);

            if (status != null) {
                // The value is cast to String; when the LiveData holds no value yet, null is
                // passed on to applyHtml.
                html = (String)status.getValue();
            }
        }
        // The images and the star change only with bit 8 or bit 4. For example, a description
        // update gives dirtyFlags 1, and 1 & 12 is 0, so only the HTML below is reapplied.
        if ((dirtyFlags & 12L) != 0) {
            WebImageView.applyImageUrl(this.leftImage, leftUrl);
            this.leftImage.setVisibility(leftVisibility);
            WebImageView.applyImageUrl(this.rightImage, rightUrl);
            this.favouriteStar.setItemViewModel(post);
        }
        if ((dirtyFlags & 13L) != 0) {
            WebContentView.applyHtml(this.contentView, html);
        }
        // The star's own pass runs on every pass, after it has been given the post.
        ViewDataBinding.executeBindingsOn(this.favouriteStar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.favouriteStar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is the full-invalidation bit and is covered by both masks, so the next pass
            // rebinds every view.
            this.mDirtyFlags = 8L;
        }
        this.favouriteStar.invalidateAll();
        super.requestRebind();
    }

    private WebContentBinding(DataBindingComponent component, View view, Object[] viewsWithIds) {
        // Slots 1 and 3 are the left and right images, and slot 5 is the included star; slots 0, 2
        // and 4 are kept in local fields below.
        super(component, view, 2, (WebImageView)viewsWithIds[1], (WebImageView)viewsWithIds[3], (ToggleBinding)viewsWithIds[5]);
        this.leftImage.setTag(null);
        this.rightImage.setTag(null);
        this.leftLayout = (LinearLayout)viewsWithIds[0];
        this.leftLayout.setTag(null);
        this.rightLayout = (LinearLayout)viewsWithIds[2];
        this.rightLayout.setTag(null);
        this.contentView = (WebContentView)viewsWithIds[4];
        this.contentView.setTag(null);
        // Registering the star as contained routes its rebind requests through this binding.
        setContainedBinding(this.favouriteStar);
        setRootTag(view);
        invalidateAll();
    }
}
