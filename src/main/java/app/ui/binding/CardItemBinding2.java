/*
 * Binds an image item state to a card that shows an image, title, subtitle and footer, and turns a
 * tap on the card's container into an addItem call on that state. setItem raises a dirty bit and
 * requests a rebind; executeBindings then reads four strings from the state and passes them to the
 * view adapters. The click listener is a dispatcher built once in the constructor and attached on
 * a full pass. The callback and position setters store their values without scheduling a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.ordering.viewmodel.ImageItem;
import app.ordering.viewmodel.ImageState;
import app.list.ItemDelegate;
import app.ui.click.ClickDispatcher;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class CardItemBinding2 extends ImageBaseBinding2 implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x2 marks a new item and 0x8 a full invalidation. Apart from the initial -1, no code
     * here sets 0x1 or 0x4.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout container;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    private final CustomFontTextView footerView;
    /**
     * Built once in the constructor, with this binding as the click callback and 1 as the id.
     */
    private final View.OnClickListener clickListener;

    public CardItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setPosition((Integer) variable);
        }
        else if (3 == variableId) {
            setItem((ImageState) variable);
        }
        else if (5 == variableId) {
            setCallback((ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(ImageState Item) {
        this.state = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * The callback is only stored in handler; no dirty bit is raised, so nothing is rebound.
     */
    public void setCallback(ItemDelegate callback) {
        handler = callback;
    }

    /**
     * The position is kept in imageSize exactly as given, again without a rebind.
     */
    public void setPosition(int Position) {
        imageSize = Position;
    }

    @Override
    public final void onClick(int position, View view) {
                    ImageItem state = this.state;

        if (state != null) {
        state.addItem();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stateFooter = null;
        String stateTitle = null;
        String stateImageUrl = null;
        ImageItem state = this.state;
        String stateSubtitle = null;

        // Mask 0xa covers a new item (0x2) and a full invalidation (0x8). With a null state all
        // four values stay null and are still passed to the adapters.
        if ((dirtyFlags & 0xaL) != 0) {



                // The subtitle view receives the description, the footer receives the price label
                // and the title receives the name.
                if (state != null) {
                    // read state.getImageUrl()
                    stateImageUrl = state.getImageUrl();
                    // read state.getSubtitle()
                    stateSubtitle = state.getDescription();
                    // read state.getFooter()
                    stateFooter = state.getPriceLabel();
                    // read state.getTitle()
                    stateTitle = state.getName();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            WebImageView.applyImageUrl(this.image, stateImageUrl);
            BindingAdapters.setText(this.titleView, stateTitle);
            BindingAdapters.setText(this.subtitleView, stateSubtitle);
            BindingAdapters.setText(this.footerView, stateFooter);
        }
        // Only 0x8 attaches the listener, so it is set on a full invalidation and not on each
        // setItem. After setItem alone dirtyFlags is 0x2, which fails this test.
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(this.clickListener);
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
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Passes the image view at index 2 up to the base class, then takes the card, container and
     * three text views from indices 0, 1, 3, 4 and 5. The dispatcher is created before
     * invalidateAll schedules the first pass, which attaches it.
     */
    private CardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (com.fenvaza.mallcomm.views.WebImageView) bindings[2]
            );
        this.image.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.titleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4];
        this.subtitleView.setTag(null);
        this.footerView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[5];
        this.footerView.setTag(null);
        setRootTag(root);
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }
    private final androidx.cardview.widget.CardView cardView;

}
