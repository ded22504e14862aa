/*
 * Binds an add-on row to the ItemModel held in the base class's stateModel field. Setters and
 * LiveData callbacks raise dirty bits, and executeBindings consumes them. Four LiveData sources
 * are observed under ids 0 to 3; the product name is read on each model change but is not
 * observed. The remove and add buttons share one ClickDispatcher callback, told apart by source
 * id. That callback reads the model current at click time rather than one captured when binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.DrawableImageView;

import app.list.ItemDelegate;
import app.ordering.viewmodel.ItemModel;
import app.ui.click.ClickDispatcher;

/**
 * An add-on of a product: its name and price, and the remove button and quantity, shown while the
 * add-on has a quantity, and the add button, enabled while the model's result allows it. The
 * buttons call the model's removeItem and addItem. Dirty bits: 0x1 quantity text, 0x2 price text,
 * 0x4 has-quantity, 0x8 result, 0x10 model, 0x20 delegate, 0x40 position, 0x80 full invalidation.
 */
public class ItemFoodProductAddonBinding extends ItemStateBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final CustomFontTextView nameView;
    private final CustomFontTextView priceView;
    private final DrawableImageView removeView;
    private final CustomFontTextView quantityView;
    private final DrawableImageView addView;
    private final View.OnClickListener removeClickListener;
    private final View.OnClickListener addClickListener;
    private long mDirtyFlags = -1L;

    public ItemFoodProductAddonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemFoodProductAddonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots, ids 0 to 3.
        super(bindingComponent, root, 4);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameView = (CustomFontTextView) bindings[1];
        this.nameView.setTag(null);
        this.priceView = (CustomFontTextView) bindings[2];
        this.priceView.setTag(null);
        this.removeView = (DrawableImageView) bindings[3];
        this.removeView.setTag(null);
        this.quantityView = (CustomFontTextView) bindings[4];
        this.quantityView.setTag(null);
        this.addView = (DrawableImageView) bindings[5];
        this.addView.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 given here are the ones onClick branches on, so both places must
        // change together.
        this.removeClickListener = new ClickDispatcher(this, 1);
        this.addClickListener = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        ItemModel model = this.stateModel;
        // A click before any model is set, or after it is set to null, does nothing.
        if (model == null) {
            return;
        }
        if (sourceId == 1) {
            model.removeItem();
        } else if (sourceId == 2) {
            model.addItem();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            setStateModel((ItemModel) variable);
        } else if (5 == variableId) {
            setHandler((ItemDelegate) variable);
        } else if (11 == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setStateModel(ItemModel stateModel) {
        this.stateModel = stateModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(ItemDelegate handler) {
        // The delegate and the position bind nothing in this row; they are kept for the base
        // class.
        this.handler = handler;
        // These setters raise no dirty bit and request no rebind, so setting them alone never
        // triggers executeBindings.
        notifyPropertyChanged(5);
    }

    public void setPosition(int position) {
        this.position = position;
        notifyPropertyChanged(11);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local id above 3, or a field id other than 0, is refused and leaves the flags
        // unchanged.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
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
        ItemModel model = this.stateModel;
        if ((dirtyFlags & 0x90L) != 0) {
            // Mask 0x90 is a model change or full invalidation only, since the name comes from a
            // plain getter with no LiveData to watch.
            TextViewBindingAdapter.setText(this.nameView, model != null ? model.getProductName() : null);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            LiveData<String> quantity = model != null ? model.getQuantityText() : null;
            updateLiveDataRegistration(0, quantity);
            // The quantity text refreshes on 0x1 while its visibility is set in the 0x4 branch, so
            // a text change leaves visibility as it was.
            TextViewBindingAdapter.setText(this.quantityView, quantity != null ? quantity.getValue() : null);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            LiveData<String> price = model != null ? model.getPriceText() : null;
            updateLiveDataRegistration(1, price);
            TextViewBindingAdapter.setText(this.priceView, price != null ? price.getValue() : null);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            LiveData<Boolean> hasQuantity = model != null ? model.getHasQuantity() : null;
            updateLiveDataRegistration(2, hasQuantity);
            // safeUnbox turns a missing value into false, so a source with no value yet hides both
            // the remove button and the quantity. For example, posting true shows both and posting
            // false hides both.
            int visibility = hasQuantity != null && safeUnbox(hasQuantity.getValue()) ? View.VISIBLE : View.GONE;
            this.removeView.setVisibility(visibility);
            this.quantityView.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            LiveData<Boolean> result = model != null ? model.getResult() : null;
            updateLiveDataRegistration(3, result);
            // The same null-as-false rule applies: without a true result the add button is
            // disabled and drawn at 0.4 alpha, and true gives full alpha.
            boolean enabled = result != null && safeUnbox(result.getValue());
            this.addView.setEnabled(enabled);
            this.addView.setAlpha(enabled ? 1f : 0.4f);
        }
        // Listeners are attached once per full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {
            // The two listeners are fixed objects that look up the model when clicked, so they
            // need no reattaching when the model changes.
            this.removeView.setOnClickListener(this.removeClickListener);
            this.addView.setOnClickListener(this.addClickListener);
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
            // Replaces all bits with 0x80, which every mask above includes, so the next pass
            // rebinds all views and listeners.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
}
