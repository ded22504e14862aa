/*
 * Binds one chooser row to a SearchState held by the superclass. The state's sort key fills the
 * text view, and its postponed flag checks or unchecks the toggle. A click on the row root goes
 * through a ClickDispatcher into onClick, which hands the clicked view to the state. setSearch
 * stores the state, marks its bit and asks for a rebind; executeBindings later takes and clears
 * the bits under the object's lock and updates only what they name.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.options.SearchState;
import app.ui.click.ClickDispatcher;

/**
 * One account of the portfolio chooser: the account's name (its sort key) and a toggle checked on
 * the chosen account's row; a click on the row calls the row's onClick. Dirty bits: 0x1 row, 0x2
 * full invalidation.
 */
public class ItemPortfolioSwitchOptionBinding extends SearchBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final CustomFontTextView textView;
    private final ToggleImageView toggleView;
    private final View.OnClickListener rootClickListener;
    /**
     * invalidateAll at the end of the constructor overwrites this with 0x2, which still makes the
     * first pass update every view.
     */
    private long mDirtyFlags = -1L;

    public ItemPortfolioSwitchOptionBinding(DataBindingComponent bindingComponent, View root) {
        // Maps three views by index, matching the casts below: 0 the root layout, 1 the text, 2
        // the toggle.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemPortfolioSwitchOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView = (CustomFontTextView) bindings[1];
        this.textView.setTag(null);
        this.toggleView = (ToggleImageView) bindings[2];
        this.toggleView.setTag(null);
        setRootTag(root);
        // One listener made once, carrying source id 1; onClick ignores that id because the row
        // has a single clickable view.
        this.rootClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Copied to a local so a setSearch on another thread cannot swap it between the null check
        // and the call; with no state set, the click is dropped.
        SearchState search = this.search;
        if (search != null) {
            search.onClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted; any other id returns false, telling the caller this
        // binding has no such variable.
        if (3 != variableId) {
            return false;
        }
        setSearch((SearchState) variable);
        return true;
    }

    public void setSearch(SearchState search) {
        this.search = search;
        // The bit is set under the same lock executeBindings uses to read and clear the flags, so
        // a change made during a pass is either seen by it or left for the next one.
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
        SearchState search = this.search;
        // Mask 0x3 covers a new state or a full pass; a null state clears the text and unchecks
        // the toggle.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, search != null ? search.getSortKey() : null);
            ToggleImageView.setChecked(this.toggleView, search != null && search.isPostponed());
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            // The lambda-free dispatcher reads the state at click time, so it needs attaching only
            // once and not on each new state.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
