/*
 * Binds the basket button to a FoodProductViewModel held by the base class, showing two observed
 * texts: a count in slot 0 and a total in slot 1. setViewModel sets bit 0x4, and a change in
 * either LiveData reaches onFieldChange, which sets that slot's bit. executeBindings refreshes
 * each text only when its own LiveData, the model or a full refresh (0x8) is dirty, re-registering
 * that slot to the current LiveData as it goes. The click listener is attached once in the
 * constructor, and a click calls the stored model's refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.ordering.viewmodel.FoodProductViewModel;

/**
 * The view-basket button: the basket's item count and payable total, both observed. Dirty bits:
 * 0x1 count LiveData, 0x2 total LiveData, 0x4 model, 0x8 full invalidation. A tap on the button
 * opens the basket (the model's refresh).
 */
public class ItemFoodBasketViewButtonInternalBinding extends AbstractBasketButtonBinding implements app.ui.click.ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final CustomFontTextView countView;
    private final CustomFontTextView totalView;
    private long mDirtyFlags = -1L;

    public ItemFoodBasketViewButtonInternalBinding(DataBindingComponent bindingComponent, View root) {
        // Three marked views: the root at 0, the count at 1 and the total at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemFoodBasketViewButtonInternalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots: 0 for the count text and 1 for the total text.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.countView = (CustomFontTextView) bindings[1];
        this.countView.setTag(null);
        this.totalView = (CustomFontTextView) bindings[2];
        this.totalView.setTag(null);
        setRootTag(root);
        // Attached once here, not in executeBindings, so no later pass or invalidateAll touches
        // the listener.
        this.mboundView0.setOnClickListener(new app.ui.click.ClickDispatcher(this, 1));
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        FoodProductViewModel model = this.viewModel;
        if (model != null) {
            // A click calls refresh on whatever model is stored at that moment; with no model it
            // does nothing.
            model.refresh();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setViewModel((FoodProductViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(FoodProductViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only slots 0 and 1 with fieldId 0; anything else returns false and requests no
        // rebind.
        if ((localFieldId != 0 && localFieldId != 1) || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The shift maps each slot to its bit: slot 0 gives 0x1 and slot 1 gives 0x2.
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
        FoodProductViewModel model = this.viewModel;
        // Mask 0xd is 0x1 | 0x4 | 0x8: the count LiveData, the model or a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<String> count = model != null ? model.getCountText() : null;
            // Moves slot 0 to the current model's count LiveData, or clears it when the model is
            // null.
            updateLiveDataRegistration(0, count);
            TextViewBindingAdapter.setText(this.countView, count != null ? count.getValue() : null);
        }
        // Mask 0xe is 0x2 | 0x4 | 0x8. Example: only the total LiveData emits, flags become 0x2,
        // and this branch runs while the count branch above is skipped.
        if ((dirtyFlags & 0xeL) != 0) {
            MutableLiveData<String> total = model != null ? model.getStatusText() : null;
            // Slot 1 here matches the 0x2 bit that onFieldChange gives back for this LiveData.
            updateLiveDataRegistration(1, total);
            TextViewBindingAdapter.setText(this.totalView, total != null ? total.getValue() : null);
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
            // A full refresh replaces pending bits with 0x8, which both masks include.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
