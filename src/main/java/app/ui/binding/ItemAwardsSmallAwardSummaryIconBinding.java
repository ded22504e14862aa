/*
 * Binds one icon in a strip of recent awards: the SelectionState set through setSelection holds an
 * AwardRecord, and the icon URL of that record's type goes into the WebImageView. setVariable
 * sends id 3 to setSelection and id 5 to setState. Only setSelection sets a dirty bit and asks for
 * a rebind, so a new delegate on its own never redraws the icon. executeBindings clears the shared
 * flags under the binding's lock and redraws when the selection bit or the full-refresh bit is
 * set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.WebImageView;

import app.awards.model.AwardRecord;
import app.list.ItemDelegate;
import app.rewards.items.SelectionState;

/**
 * One recent award in the strip of the awards overview: its type's icon. Dirty bits: 0x1 award,
 * 0x2 full invalidation.
 */
public class ItemAwardsSmallAwardSummaryIconBinding extends SelectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final FrameLayout mboundView0;
    private final WebImageView iconView;
    private long mDirtyFlags = -1L;

    public ItemAwardsSmallAwardSummaryIconBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are marked in the layout: the root at index 0 and the icon at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemAwardsSmallAwardSummaryIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconView = (WebImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass draws the icon even when no selection has been set; in that
        // case the URL passed is null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) {
            // The casts throw ClassCastException if another type is passed under id 3 or 5.
            setSelection((SelectionState) variable);
        } else if (5 == variableId) {
            setState((ItemDelegate) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setSelection(SelectionState selection) {
        this.selection = selection;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setState(ItemDelegate state) {
        // The delegate binds nothing in this row; it is kept for the base class.
        this.state = state;
        // The id is announced, but no dirty bit is set and no rebind is requested.
        notifyPropertyChanged(5);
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
            // Clearing under the lock means a setSelection that arrives during the pass sets its
            // bit again and starts another pass.
            mDirtyFlags = 0L;
        }
        SelectionState selection = this.selection;
        if ((dirtyFlags & 0x3L) != 0) {
            AwardRecord record = selection != null ? selection.getRecord() : null;
            // Each link (selection, record, type) is checked; a null at any point gives a null URL
            // and no exception.
            WebImageView.setImageUrl(this.iconView, record != null && record.getType() != null ? record.getType().getIcon() : null);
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
            // Replaces any pending 0x1 as well, since mask 0x3 above rebinds on either bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
