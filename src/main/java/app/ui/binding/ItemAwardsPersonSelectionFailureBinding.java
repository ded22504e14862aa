/*
 * Uses its FailureHelpModel for click handling: no view text is set from the model. The help
 * view's listener is a ClickDispatcher that calls back into onClick, which forwards to the model
 * bound when the click happens. A new model therefore needs no view change, because the listener
 * reads the field at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.rewards.items.FailureHelpModel;
import app.ui.click.ClickDispatcher;

/**
 * The row of the awards failure screen: a message and a help action fixed by the layout; a click
 * on the action calls the model's onClick. Dirty bits: 0x1 model, 0x2 full invalidation.
 */
public class ItemAwardsPersonSelectionFailureBinding extends ViewDataBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final CustomFontTextView messageView;
    private final CustomFontTextView helpView;
    /**
     * Created once in the constructor and attached on full refreshes; it stays valid across model
     * changes because it reads this.model lazily.
     */
    private final View.OnClickListener helpClickListener;
    protected FailureHelpModel model;
    private long mDirtyFlags = -1L;

    public ItemAwardsPersonSelectionFailureBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemAwardsPersonSelectionFailureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0: nothing is observed, so onFieldChange never has work.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageView = (CustomFontTextView) bindings[1];
        this.messageView.setTag(null);
        this.helpView = (CustomFontTextView) bindings[2];
        this.helpView.setTag(null);
        setRootTag(root);
        // The id 1 returns as sourceId, which onClick ignores since there is one clickable view.
        this.helpClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Copied to a local so the null check and call use the same reference; without a model the
        // click does nothing.
        FailureHelpModel model = this.model;
        if (model != null) {
            model.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the model; other ids return false.
        if (3 != variableId) {
            return false;
        }
        setModel((FailureHelpModel) variable);
        return true;
    }

    public void setModel(FailureHelpModel model) {
        // The rebind requested below clears bit 0x1 without changing any view, because the model
        // only matters when the help view is clicked.
        this.model = model;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            this.helpView.setOnClickListener(this.helpClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass consumes bit 0x2, and again after each
            // setModel.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
