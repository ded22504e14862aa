/*
 * Binds a CardDetail to a card with an image, a title and a subtitle. setDetail stores the detail,
 * sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 4. executeBindings
 * refreshes all three views when either bit is present. setItem only stores the ItemDelegate and
 * does not touch the flags, so the views depend on the detail alone.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.cards.CardDetail;

import app.list.ItemDelegate;

import app.adapters.BindingAdapters;

public class WebImageCardBinding extends BaseDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final LinearLayout container;
    private final WebImageView imageView;
    private final CustomFontTextView subtitleText;
    private final CustomFontTextView titleText;

    public WebImageCardBinding(DataBindingComponent component, View view) {
        // All four views are found by slot, 0 to 3, since there is no id table or include.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable 3 is the detail and variable 5 is the item; any other id returns false.
        if (3 == variableId) {
            setDetail((CardDetail)variable);
        } else if (5 != variableId) {
            return false;
        } else {
            setItem((ItemDelegate)variable);
        }
        return true;
    }

    public void setDetail(CardDetail detail) {
        this.detail = detail;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setItem(ItemDelegate item) {
        this.item = item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CardDetail detail = this.detail;
        CharSequence title = null;
        String subtitle = null;
        String imageUrl = null;
        // 5 is bit 1 plus bit 4. For example, after setDetail dirtyFlags is 1, and 1 & 5 is 1, so
        // the card is refreshed.
        long j1 = dirtyFlags & 5L;
        // With a null detail the views are still updated, and null values are passed to the image
        // and text adapters.
        if (j1 != 0 && detail != null) {
            title = detail.getTitle();
            subtitle = detail.getSubtitle();
            imageUrl = detail.getImageUrl();
        }
        if (j1 != 0) {
            WebImageView.applyImageUrl(this.imageView, imageUrl);
            BindingAdapters.setText(this.titleText, title);
            BindingAdapters.setText(this.subtitleText, subtitle);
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
            // Bit 4 alone passes mask 5, so a full invalidation redraws the card even when no
            // detail has been set.
            this.mDirtyFlags = 4L;
        }
        super.requestRebind();
    }

    private WebImageCardBinding(DataBindingComponent component, View view, Object[] viewsWithIds) {
        super(component, view, 0);
        this.container = (LinearLayout)viewsWithIds[0];
        this.container.setTag(null);
        this.imageView = (WebImageView)viewsWithIds[1];
        this.imageView.setTag(null);
        this.titleText = (CustomFontTextView)viewsWithIds[2];
        this.titleText.setTag(null);
        this.subtitleText = (CustomFontTextView)viewsWithIds[3];
        this.subtitleText.setTag(null);
        setRootTag(view);
        // Schedules the first binding pass once all four views are assigned and their tags
        // cleared.
        invalidateAll();
    }
}
