/*
 * Binds a HeaderItem to a header row: a web image, title, subtitle and detail text, plus a click
 * listener on the title. setItem marks bit 1 and invalidateAll sets bit 2. When either bit is set
 * (mask 3), executeBindings clears the flags, reads the item and writes the four views. The views
 * live in ThumbnailRowBinding, which this constructor fills from six mapBindings slots.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.items.HeaderItem;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class HeaderItemBinding extends ThumbnailRowBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts  sIncludes = null;
    /**
     * Slot 5, the arrow icon, is located by its view id rather than by its position in the layout.
     */
    private static final SparseIntArray sViewIdToIndex;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.row_arrow_icon, 5);
    }

    /**
     * Bit 1 means the item changed; bit 2 means a full rebind was requested.
     */
    private long  mDirtyFlags;
    private final LinearLayout mRoot;
    private HeaderClickHandler mClickHandler;

    public HeaderItemBinding(DataBindingComponent phi, View view) {
        this(phi, view, ViewDataBinding.mapBindings(phi, view, 6, sIncludes, sViewIdToIndex));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean z;
        if (3 == variableId) {
            setItem((HeaderItem) variable);
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Sets bit 1 under the lock and requests a rebind, so the next pass refreshes all four views.
     */
    public void setItem(HeaderItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }

        HeaderItem item = this.mItem;
        CharSequence detail = null;
        String hint = null;
        CharSequence title = null;
        CharSequence subtitle = null;
        HeaderClickHandler clickListener = null;
        // A null item leaves every value null, so the next block clears the image URL, all three
        // texts and the title's listener.
        if ((dirtyFlags & 3L) != 0L && item != null) {
            detail = item.getDetail();
            title = item.getTitle();
            hint = item.getImageUrl();
            subtitle = item.getSubtitle();
            HeaderClickHandler clickHandler = mClickHandler;
            if (clickHandler == null) {
                clickHandler = new HeaderClickHandler();
                mClickHandler = clickHandler;
            }
            // One handler is kept and re-pointed at each new item, so the title always forwards
            // clicks to the current item.
            clickListener = clickHandler.bind(item);
        }
        if ((dirtyFlags & 3L) != 0L) {
            // hint holds the item's image URL, which is handed to WebImageView.applyImageUrl.
            WebImageView.applyImageUrl(this.mWebImage, hint);
            BindingAdapters.setText(this.mTitleView, title);
            this.mTitleView.setOnClickListener(clickListener);
            BindingAdapters.setText(this.mSubtitleView, subtitle);
            BindingAdapters.setText(this.mDetailView, detail);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with bit 2, which is inside mask 3, so the next pass rebinds
            // everything.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public static class HeaderClickHandler implements View.OnClickListener {
        private HeaderItem value;
        /**
         * Returns null for a null item, so the title gets no listener; otherwise it returns this
         * same instance.
         */
        public HeaderClickHandler bind(HeaderItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {

            value.onClick(view);
        }
    }

    private HeaderItemBinding(DataBindingComponent phi, View view, Object[]  objArr) {
        // Slot order: 0 root, 1 detail, 2 web image, 3 subtitle, 4 title, 5 arrow icon. It must
        // match the six slots requested from mapBindings.
        super(phi, view, 0, (AppCompatImageView)objArr[5], (WebImageView)objArr[2], (CustomFontTextView)objArr[4], (CustomFontTextView)objArr[3], (CustomFontTextView)objArr[1]);
        // The -1 value is replaced by invalidateAll below. The view tags are cleared only after
        // the super constructor has stored the views.
        this.mDirtyFlags = -1L;
        this.mWebImage.setTag(null);
        this.mTitleView.setTag(null);
        this.mRoot = (LinearLayout)objArr[0];
        this.mRoot.setTag(null);
        this.mSubtitleView.setTag(null);
        this.mDetailView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
