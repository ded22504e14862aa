/*
 * Binds a ShopItemViewModel and a list position to a card: an image, a title, an optional subtitle
 * and a position-dependent background color on the inner FrameLayout. Setting the item raises
 * dirty bit 0x4, setting the position raises 0x1, and invalidateAll sets 0x8. executeBindings
 * recomputes text and image only for 0x4 or 0x8, recomputes the background for any of the three
 * bits, and attaches the click listener only on a full rebind. Clicks go through a ClickDispatcher
 * built with this binding as its callback and id 1, and onClick selects the current item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.list.ItemDelegate;

public class ItemCardBinding extends BaseWebImageBinding implements app.ui.click.ClickDispatcher.ClickCallback {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViews = null;
    // views
    private final androidx.cardview.widget.CardView cardView;
    private final android.widget.FrameLayout container;
    private final com.fenvaza.mallcomm.views.CustomFontTextView titleView;
    private final com.fenvaza.mallcomm.views.CustomFontTextView subtitleView;
    /**
     * Created once in the constructor and attached to the container on the first full rebind.
     */
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long dirtyFlags = -1;

    public ItemCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five mapped views: 0 is the card, 1 the container, 2 the image, 3 the title and 4 the
        // subtitle.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViews));
    }

    private ItemCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (com.fenvaza.mallcomm.views.WebImageView) bindings[2]);
        this.image.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[1];
        this.container.setTag(null);
        this.titleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.ui.click.ClickDispatcher(this, 1);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // The (int) cast unboxes an Integer, so a null variable throws NullPointerException.
            setPosition((int) variable);
        }
        else if (5 == variableId) {
            setHandler((ItemDelegate) variable);
        }
        else if (3 == variableId) {
            setItem((app.ordering.viewmodel.ShopItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(app.ordering.viewmodel.ShopItemViewModel Item) {
        // Stored in the superclass viewModel field; bit 0x4 refreshes the text, image, subtitle
        // and background.
        this.viewModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(ItemDelegate Handler) {
        // Stored in item without any dirty bit, so it does not trigger a rebind.
        this.item = Handler;
    }

    public void setPosition(int Position) {
        // Bit 0x1 alone only recomputes the background color. For example, setPosition(3) with an
        // item set leads to pickColor(3) and a new background, while the texts and image stay as
        // they were.
        this.position = Position;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int position = this.position;
        int drawableInt = 0;
        String viewModelGetSubtitleJavaLangStringViewModelString = null;
        String viewModelImage = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelShowSubtitle = false;
        int viewModelShowSubtitleViewVISIBLEViewGONE = 0;
        app.ordering.viewmodel.ShopItemViewModel viewModel = this.viewModel;

        // Mask 0xc means an item change or a full rebind. With a null item the locals keep their
        // defaults: null texts, a null image URL, and the subtitle set to GONE.
        if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getImageUrl()
                    viewModelImage = viewModel.getName();
                    // read viewModel.isSubtitleVisible()
                    viewModelShowSubtitle = viewModel.hasDescription();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getSubtitle()
                    viewModelGetSubtitleJavaLangStringViewModelString = viewModel.getDescription();
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelShowSubtitle) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.isSubtitleVisible() ? View.VISIBLE : View.GONE
                viewModelShowSubtitleViewVISIBLEViewGONE = ((viewModelShowSubtitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xd adds the position bit, because the color depends on both the item and the
        // position. With no item, drawableInt stays 0 and the background becomes a drawable of
        // color 0.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.getBackgroundColor(position)
                drawableInt = viewModel.pickColor(position);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The value from getName is what is passed as the image URL.
            com.fenvaza.mallcomm.views.WebImageView.applyImageUrl(this.image, viewModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelGetSubtitleJavaLangStringViewModelString);
            // GONE, unlike INVISIBLE, also frees the subtitle's space in the layout.
            this.subtitleView.setVisibility(viewModelShowSubtitleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, androidx.databinding.adapters.Converters.convertColorToDrawable(drawableInt));
        }
        // Only the full-rebind bit attaches the listener; onClick reads viewModel when the click
        // happens, so the listener need not be attached again when the item changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(this.mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int arg0, android.view.View callbackArg_0) {
        // localize variables for thread safety
        app.ordering.viewmodel.ShopItemViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        // A click before any item is set, or after it is cleared, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.select();
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 satisfies every mask (0xc, 0xd and 0x8), so the first pass writes all views and
            // attaches the listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
