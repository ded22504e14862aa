/*
 * Binds an ItemModel onto a clickable row that holds an avatar, a title and a subtitle inside a
 * frame. setItem records a dirty bit and requests a rebind. executeBindings then takes and clears
 * the bits under the lock, reads the item and pushes its avatar, its texts and a click listener
 * into the views. The listener is one ItemClickHandler per binding, created lazily and pointed at
 * the current item on each pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.AvatarView;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.menu.AvatarSource;
import app.rewards.items.ItemModel;
import app.list.ItemDelegate;
import app.adapters.BindingAdapters;

public class AvatarRowBinding extends AvatarRowBaseBinding {

    /**
     * No included layouts and no views captured only by id, so all five views come from binding
     * tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Bit 0: item set, bit 2: full rebind.
    private long mDirtyFlags = -1;
    private final FrameLayout frame;
    private final LinearLayout row;
    private final AvatarView avatar;
    private final CustomFontTextView titleText;
    private final CustomFontTextView subtitleText;
    private ItemClickHandler clickHandler;

    public AvatarRowBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the five tagged views into the bindings array, from frame at index 0 to subtitle at
        // index 4, and the private constructor casts them in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AvatarRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.row = (LinearLayout) bindings[1];
        this.row.setTag(null);
        this.avatar = (AvatarView) bindings[2];
        this.avatar.setTag(null);
        this.titleText = (CustomFontTextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (CustomFontTextView) bindings[4];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Sets only bit 2, so the first executeBindings writes every view even before an item is
        // set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 until invalidateAll replaces
            // it.
            if (this.mDirtyFlags != 0) {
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
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 sets the item and id 5 the icon; any other id returns false to report that this
        // layout does not declare it.
        if (3 == variableId) {
            setItem((ItemModel) variable);
        } else if (5 != variableId) {
            return false;
        } else {
            setIcon((ItemDelegate) variable);
        }
        return true;
    }

    public void setItem(ItemModel Item) {
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setIcon(ItemDelegate Icon) {
        this.icon = Icon;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String subtitle;
        AvatarSource avatarSource;
        ItemClickHandler clickHandler1;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = null;
        ItemModel item = this.item;
        // Mask 5 keeps bit 0 and bit 2. For example, after setItem the flags are 1, which gives 1
        // here and refreshes all four view inputs.
        long dirtyFlags2 = dirtyFlags & 5L;
        // With no item every input stays null, so the row loses its listener and the avatar and
        // both texts are cleared instead of keeping the previous item's content.
        if (dirtyFlags2 == 0 || item == null) {
            avatarSource = null;
            clickHandler1 = null;
            subtitle = null;
        } else {
            avatarSource = item.getAvatar();
            // One handler per binding is re-pointed on each pass rather than a new listener being
            // made per item.
            if (this.clickHandler == null) {
                clickHandler = new ItemClickHandler();
            }
            clickHandler1 = clickHandler.bind(item);
            subtitle = item.getSubtitle();
            title = item.getTitle();
        }
        if (dirtyFlags2 != 0) {
            this.row.setOnClickListener(clickHandler1);
            AvatarView.setAvatar(this.avatar, avatarSource);
            BindingAdapters.setText(this.titleText, title);
            BindingAdapters.setText(this.subtitleText, subtitle);
        }
    }

    public static class ItemClickHandler implements View.OnClickListener {

        private ItemModel item;

        public ItemClickHandler bind(ItemModel item1) {
            this.item = item1;
            // Returning null for a null item means the row gets no listener at all.
            return this.item == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Reached only through a listener that bind returned, and bind returns this only for a
            // non-null item.
            this.item.onClick(arg0);
        }
    }
}
