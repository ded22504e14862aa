/*
 * Binds the dispute dialog's views from a mapped array and shows one Order in the message view.
 * setOrder stores the order, marks bit 0x1 and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and rewrites the text whenever either bit is set. The title and
 * both buttons are only exposed as fields; nothing here sets their text or listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.orders.Order;

/**
 * The dialog about one order of the history: the order's name and state under the title. Its
 * buttons are wired by SwitchViewModel. Dirty bits: 0x1 order, 0x2 full invalidation.
 */
public class DialogDisputeOrderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.message_view, 2);
        sViewsWithIds.put(R.id.btnSwitchCancel, 3);
        sViewsWithIds.put(R.id.btnSwitchConfirm, 4);
    }

    private final LinearLayout mboundView0;
    public final CustomFontTextView titleView;
    public final CustomFontTextView messageView;
    public final CustomFontTextView cancelButton;
    public final CustomFontTextView confirmButton;
    protected Order order;
    private long mDirtyFlags = -1L;

    public DialogDisputeOrderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogDisputeOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.messageView = (CustomFontTextView) bindings[2];
        this.cancelButton = (CustomFontTextView) bindings[3];
        this.confirmButton = (CustomFontTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3 is accepted, as the order; any other id returns false and leaves the binding
        // unchanged.
        if (3 != variableId) {
            return false;
        }
        setOrder((Order) variable);
        return true;
    }

    public void setOrder(Order order) {
        this.order = order;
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
            // Copying and zeroing the flags in one locked step means a setOrder that arrives
            // during the pass marks a fresh bit and gets a rebind of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Order order = this.order;
        // The 0x3 mask covers both the order bit and full invalidation, so either one refreshes
        // the message.
        if ((dirtyFlags & 0x3L) != 0) {
            String name = order != null ? order.getName() : null;
            String state = order != null && order.getStatus() != null ? order.getStatus().getDisplayText() : null;
            // A newline is added only when both parts exist: name "Order 12" and state "Delivered"
            // give two lines, a null state gives just the name, and both null set null.
            TextViewBindingAdapter.setText(this.messageView, name == null ? state : state == null ? name : name + "\n" + state);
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
            // Full invalidation sets only 0x2 and replaces any pending 0x1, which executeBindings
            // still covers through the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
