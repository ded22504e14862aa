/*
 * Binds a CardItem to a LinearLayout row holding a WebImageView and two text views. setItem, also
 * reached through setVariable id 3, stores the item, sets dirty bit 0x1 and requests a rebind, and
 * the constructor's invalidateAll sets bit 0x4. executeBindings later takes and clears the dirty
 * flags under the lock. It reads the title, subtitle and image URL from the item and pushes them,
 * plus a reused ClickListener, into the views in one step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.rewards.items.CardItem;
import app.list.ItemDelegate;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class CardItemBinding extends CardItemBaseBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final WebImageView image;
    @NonNull
    private final CustomFontTextView title;
    @NonNull
    private final CustomFontTextView subtitle;
    // listeners
    private CardItemBinding.ClickListener mClickListener;
    /**
     * Bit 0x1 marks a new item and bit 0x4 a full invalidation; starting at -1, with every bit
     * set, keeps hasPendingBindings true until the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    public void setListener(@Nullable ItemDelegate Listener) {
        this.mListener = Listener;

    }
    /**
     * The bit is set under the same lock executeBindings uses, so a concurrent pass either sees it
     * or leaves it for the next one. Observers of property id 3 are then notified before the
     * rebind is scheduled.
     */
    public void setItem(@Nullable CardItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 5 map to item and listener; any other id returns false so the caller knows
        // this layout has no such variable. A value of the wrong type throws ClassCastException at
        // the cast.
        if (3 == variableId) {
            setItem((CardItem) variable);
        }
        else if (5 == variableId) {
            setListener((ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public CardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a four-slot array holding the root, image,
        // title and subtitle, in the order the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mRoot = (LinearLayout) bindings[0];
        // Clearing each tag removes the marker string mapBindings used to find the view.
        this.mRoot.setTag(null);
        this.image = (WebImageView) bindings[1];
        this.image.setTag(null);
        this.title = (CustomFontTextView) bindings[2];
        this.title.setTag(null);
        this.subtitle = (CustomFontTextView) bindings[3];
        this.subtitle.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first executeBindings fills every view even if no item has been set;
        // with a null item all views receive null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    protected void executeBindings() {
        // The flags are copied and then zeroed under the lock, so changes that arrive during
        // binding set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener mItemOnClickAndroidViewViewOnClickListener = null;
        java.lang.String imageUrl = null;
        java.lang.CharSequence itemTitle = null;
        CardItem item = mItem;
        java.lang.String itemSubtitle = null;

        // Mask 0x5 is 0x1 | 0x4, so either a new item or a full invalidation rereads everything.
        // With a null item, title, subtitle, URL and click listener all stay null.
        if ((dirtyFlags & 0x5L) != 0) {


            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
            }


            if ((dirtyFlags & 0x5L) != 0) {
                // The ClickListener is created on first use and reused on later passes. setValue
                // returns null for a null item, which would clear the root's click listener.
                if (item != null) {
                    // read item::onClick
                    mItemOnClickAndroidViewViewOnClickListener = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).setValue(item));
                }
            }


            if (item != null) {
                // read item.subtitle
                itemSubtitle = item.getSubtitle();
            }
            if (item != null) {
                // read item.imageUrl
                imageUrl = item.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // All four views are updated together from the same item snapshot taken at the start
            // of the pass.
            this.mRoot.setOnClickListener(mItemOnClickAndroidViewViewOnClickListener);
            WebImageView.setImageUrl(this.image, imageUrl);
            BindingAdapters.setText(this.title, itemTitle);
            BindingAdapters.setText(this.subtitle, itemSubtitle);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        private CardItem value;
        /**
         * Returns this only when value is non-null, so the caller can pass the result straight to
         * setOnClickListener.
         */
        public ClickListener setValue(CardItem value){
                this.value = value;
                return value == null ? null : this;
            }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the item stored by the last setValue.
            this.value.onClick(arg0);
        }
    }
}
