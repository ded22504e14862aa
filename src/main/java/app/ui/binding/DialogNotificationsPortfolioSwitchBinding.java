/*
 * Binds the portfolio switch dialog: views come from the mapped array, and the model, set through
 * setModel or variable id 3, feeds the message text and receives button clicks. Each button gets a
 * ClickDispatcher tagged 1 or 2 that calls back into onClick, which uses that tag to choose
 * postpone or confirm. executeBindings clears the dirty flags under the lock, rewrites the message
 * when the model bit or full invalidation is set, and attaches the listeners only on full
 * invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.push.portfolio.ListViewModel;
import app.ui.click.ClickDispatcher;

/**
 * The dialog asking which account a push message opens in: the model's message above the list of
 * accounts (which the model fills itself), a button that postpones the message and one that
 * confirms the chosen account. Dirty bits: 0x1 model, 0x2 full invalidation.
 */
public class DialogNotificationsPortfolioSwitchBinding extends ViewDataBinding implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.message_view, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
        sViewsWithIds.put(R.id.confirm_button, 5);
    }

    private final LinearLayout mboundView0;
    public final CustomFontTextView titleView;
    public final CustomFontTextView messageView;
    public final RecyclerView recyclerView;
    public final CustomFontTextView cancelButton;
    public final CustomFontTextView confirmButton;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener confirmClickListener;
    protected ListViewModel model;
    private long mDirtyFlags = -1L;

    public DialogNotificationsPortfolioSwitchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogNotificationsPortfolioSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.messageView = (CustomFontTextView) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        this.cancelButton = (CustomFontTextView) bindings[4];
        this.confirmButton = (CustomFontTextView) bindings[5];
        setRootTag(root);
        // The listeners are created before invalidateAll so they exist when the first bind pass
        // attaches them; the numbers 1 and 2 come back to onClick as sourceId.
        this.cancelClickListener = new ClickDispatcher(this, 1);
        this.confirmClickListener = new ClickDispatcher(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The model is read into a local once, so a concurrent setModel cannot swap it between the
        // null check and the call; a click before any model is set does nothing.
        ListViewModel model = this.model;
        if (model == null) {
            return;
        }
        if (sourceId == 1) {
            model.postpone(view);
        } else if (sourceId == 2) {
            model.confirm(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setModel((ListViewModel) variable);
        return true;
    }

    public void setModel(ListViewModel model) {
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
        ListViewModel model = this.model;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model sets null text, which clears the message rather than leaving the
            // previous one on screen.
            TextViewBindingAdapter.setText(this.messageView, model != null ? model.getTitle() : null);
        }
        // Listeners are attached once per full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancelButton.setOnClickListener(this.cancelClickListener);
            this.confirmButton.setOnClickListener(this.confirmClickListener);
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
            // Setting only 0x2 makes the next pass refresh the message through the 0x3 mask and
            // also attach the listeners, which the model bit alone never does.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
