/*
 * Binds the checkout's go-to-payment button to a DetailItemViewModel stored in the base class.
 * setDetailItemViewModel stores the model and requests a rebind. The pass attaches the click
 * listener to the button only on a full refresh. onClick reads the stored model at click time and
 * calls its onTap. No text is written from the model, so a new model changes only what the next
 * click calls.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.ordering.viewmodel.DetailItemViewModel;
import app.ui.click.ClickDispatcher;

/**
 * The go-to-payment button of the checkout: a click calls the model's onTap. Dirty bits: 0x1
 * model, 0x2 full invalidation.
 */
public class ItemFoodCheckoutGoToPayBinding extends DetailItemBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mboundView0;
    private final CustomFontTextView buttonView;
    private final View.OnClickListener buttonClickListener;
    private long mDirtyFlags = -1L;

    public ItemFoodCheckoutGoToPayBinding(DataBindingComponent bindingComponent, View root) {
        // Two marked views: the root FrameLayout at 0 and the button text at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemFoodCheckoutGoToPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed-field slots: nothing here observes LiveData, and onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.buttonView = (CustomFontTextView) bindings[1];
        this.buttonView.setTag(null);
        setRootTag(root);
        // Built once, with this binding as its ClickCallback; the 0x2 branch of executeBindings
        // attaches this same instance.
        this.buttonClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        DetailItemViewModel model = this.detailItemViewModel;
        // With no model set, the click is ignored.
        if (model != null) {
            model.onTap();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setDetailItemViewModel((DetailItemViewModel) variable);
        return true;
    }

    public void setDetailItemViewModel(DetailItemViewModel model) {
        // Stored before the dirty bit is set, so the pass scheduled by requestRebind sees the new
        // model when a click later reads it.
        this.detailItemViewModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock; bits set during the pass remain for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.buttonView.setOnClickListener(this.buttonClickListener);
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
            // Sets 0x2, which is the only bit executeBindings acts on.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
