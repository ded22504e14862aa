/*
 * Binds a StatusModel to one payment option of the checkout. The option's title and subtitle are
 * LiveData observed in slots 0 and 1, and the subtitle view is hidden while its value is null.
 * setState sets bit 0x4, a LiveData change arrives through onFieldChange as that slot's bit, and
 * invalidateAll sets 0x8. executeBindings refreshes each text on its own bit, a new model or a
 * full refresh, and attaches the click listener only on a full refresh. A click calls navigate on
 * the stored model.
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

import app.ordering.viewmodel.StatusModel;
import app.ui.click.ClickDispatcher;

/**
 * A payment option of the checkout: its observed title and subtitle; a click on the row calls the
 * model's navigate. Dirty bits: 0x1 title LiveData, 0x2 subtitle LiveData, 0x4 model, 0x8 full
 * invalidation.
 */
public class ItemFoodCheckoutPaymentOptionBinding extends BaseStatusBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    private final View.OnClickListener rootClickListener;
    private long mDirtyFlags = -1L;

    public ItemFoodCheckoutPaymentOptionBinding(DataBindingComponent bindingComponent, View root) {
        // Three marked views: the root at 0, the title at 1 and the subtitle at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemFoodCheckoutPaymentOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots, one for each LiveData text.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Built once, with this binding as its ClickCallback; only the 0x8 branch attaches it.
        this.rootClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        StatusModel state = this.state;
        if (state != null) {
            // Reads the model at click time; a null model makes the click do nothing.
            state.navigate();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setState((StatusModel) variable);
        return true;
    }

    public void setState(StatusModel state) {
        this.state = state;
        synchronized (this) {
            // The model bit is 0x4 because 0x1 and 0x2 belong to the two observed LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 and 1 with fieldId 0 are handled; returning false for anything else avoids
        // a rebind.
        if ((localFieldId != 0 && localFieldId != 1) || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Slot 0 gives 0x1 (title) and slot 1 gives 0x2 (subtitle), matching the masks below.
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
        StatusModel state = this.state;
        // Mask 0xd is 0x1 | 0x4 | 0x8: the title LiveData, the model or a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<String> title = state != null ? state.getTitle() : null;
            // Re-registers slot 0 to the current model's title, or clears it when the model is
            // null.
            updateLiveDataRegistration(0, title);
            TextViewBindingAdapter.setText(this.titleView, title != null ? title.getValue() : null);
        }
        // Mask 0xe is 0x2 | 0x4 | 0x8. Example: the subtitle emits, flags become 0x2, and only
        // this branch runs, so the title is not rewritten.
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<String> subtitle = state != null ? state.getSubtitle() : null;
            updateLiveDataRegistration(1, subtitle);
            String text = subtitle != null ? subtitle.getValue() : null;
            // The text and the visibility both come from the same value; an empty string counts as
            // set and stays visible.
            TextViewBindingAdapter.setText(this.subtitleView, text);
            // The subtitle starts with no value and shows only once one is set.
            this.subtitleView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(this.rootClickListener);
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
            // Replaces pending bits with 0x8, which every branch above includes.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
