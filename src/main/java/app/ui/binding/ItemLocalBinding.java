/*
 * Binds a store card, whose views are declared in BaseCardBinding, to an OfferItemViewModel. The
 * store data comes from the model's local field, and the toggle's drawables and tints come from
 * the colour scheme returned by getSource(). Only the favourite state is observed, in LiveData
 * slot 0; everything else is re-read on a model change or on full invalidation. Both click
 * listeners go through one ClickDispatcher callback that picks its action by source id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.content.OfferItemViewModel;
import app.model.ColorScheme;
import app.content.Local;
import app.ui.click.ClickDispatcher;

/**
 * A store card of the local lists: the store's logo, name and subtitle and its favourite toggle,
 * whose state is observed. A click on the card opens the store, a click on the toggle flips the
 * favourite. Dirty bits: 0x1 favourite state, 0x2 model, 0x4 position, 0x8 full invalidation.
 */
public class ItemLocalBinding extends BaseCardBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener cardClickListener;
    private final View.OnClickListener toggleClickListener;
    private long mDirtyFlags = -1L;

    public ItemLocalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemLocalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // View slots are 0 card, 1 logo, 2 title, 3 subtitle and 4 toggle; the 1 is the single
        // LiveData slot.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[0]
            , (WebImageView) bindings[1]
            , (ToggleImageView) bindings[4]
            , (CustomFontTextView) bindings[2]
            , (CustomFontTextView) bindings[3]
        );
        this.cardLayout.setTag(null);
        this.image.setTag(null);
        this.toggle.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Source id 1 belongs to the card and 2 to the toggle; onClick branches on the same
        // numbers.
        this.cardClickListener = new ClickDispatcher(this, 1);
        this.toggleClickListener = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        OfferItemViewModel model = this.cardModel;
        if (model == null) {
            return;
        }
        if (sourceId == 1) {
            // A card click calls postFavourite and a toggle click calls toggleFavourite, both on
            // the model current at click time; with no model neither does anything.
            model.postFavourite();
        } else if (sourceId == 2) {
            model.toggleFavourite();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setCardModel((OfferItemViewModel) variable);
        } else if (11 == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setCardModel(OfferItemViewModel cardModel) {
        this.cardModel = cardModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the favourite state, with field id 0 raises a bit.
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
        OfferItemViewModel model = this.cardModel;
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa is a model change or full invalidation. With a null model or null local,
            // the logo, title and subtitle get null, and a null colour scheme sets the drawables
            // and tints to 0.
            Local local = model != null ? model.local : null;
            ColorScheme colorScheme = model != null ? model.getSource() : null;
            WebImageView.applyImageUrl(this.image, local != null ? local.logoThumb : null);
            TextViewBindingAdapter.setText(this.titleView, local != null ? local.storeName : null);
            TextViewBindingAdapter.setText(this.subtitleView, local != null ? local.subtitle : null);
            this.toggle.setDrawableNormal(colorScheme != null ? colorScheme.getDrawableNormal() : 0);
            this.toggle.setDrawableToggled(colorScheme != null ? colorScheme.getDrawableToggled() : 0);
            ToggleImageView.setTintNormal(this.toggle, colorScheme != null ? colorScheme.getTintNormal() : 0);
            ToggleImageView.setTintToggled(this.toggle, colorScheme != null ? colorScheme.getTintToggled() : 0);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Mask 0xb includes the model bit, so a new model re-registers slot 0 and the toggle
            // follows the new favourite LiveData instead of the old one.
            MutableLiveData<Boolean> favourite = model != null ? model.getFavouriteState() : null;
            updateLiveDataRegistration(0, favourite);
            // The Boolean is passed as is, so a LiveData with no value yet hands null to
            // setToggled.
            ToggleImageView.setToggled(this.toggle, favourite != null ? favourite.getValue() : null);
        }
        // Listeners are attached once per full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            // The listeners read the model when clicked, so attaching them once is enough across
            // model changes.
            this.cardLayout.setOnClickListener(this.cardClickListener);
            this.toggle.setOnClickListener(this.toggleClickListener);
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
            // Assigns 0x8, which every mask includes, so the next pass binds all views and both
            // listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
