/*
 * Splits a SeguePair between two nested bindings of the same item_action_button layout, both
 * included directly in the root. The SplitPanelBinding base keeps them as leftButton and
 * rightButton. A change of pair or a full invalidation sends the pair's two items to the children.
 * Lifecycle owner, pending checks and full invalidation reach both children, so they stay in step
 * with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.content.SegueItem;
import app.content.SeguePair;
import com.fenvaza.mallcomm.R;

/**
 * Binds a SeguePair to two included action buttons: the primary item to the left one, the
 * secondary to the right one, as ResponseButtonsBinding does for a yes/no pair. Bits: 0x1 state,
 * 0x2 full invalidation.
 */
public class ItemActionButtonPairBinding extends SplitPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;
    static {
        // Three slots: the root at 0 and the two includes at 1 and 2. Include index 0 means both
        // sit directly inside the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"item_action_button", "item_action_button"},
            new int[] {1, 2}, new int[] {R.layout.item_action_button, R.layout.item_action_button});
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ItemActionButtonPairBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemActionButtonPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two child bindings go to the base constructor and are read back as this.leftButton
        // and this.rightButton just below.
        super(bindingComponent, root, 0, (ItemBinding) bindings[1], (ItemBinding) bindings[2]);
        // As contained bindings, the children send their rebind requests through this binding
        // instead of scheduling their own.
        setContainedBinding(this.leftButton);
        setContainedBinding(this.rightButton);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 3 is the pair; other ids return false.
        if (3 != variableId) {
            return false;
        }
        setState((SeguePair) variable);
        return true;
    }

    public void setState(SeguePair state) {
        this.state = state;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.leftButton.setLifecycleOwner(lifecycleOwner);
        this.rightButton.setLifecycleOwner(lifecycleOwner);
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
        SeguePair state = this.state;
        // Both start null, so a null state clears both buttons rather than leaving the previous
        // pair's items shown.
        SegueItem primary = null;
        SegueItem secondary = null;
        // Example: setState sets 0x1, construction leaves 0x2; either way both children get new
        // models. A pass triggered only by a child skips this block.
        if ((dirtyFlags & 0x3L) != 0) {
            if (state != null) {
                primary = state.getPrimary();
                secondary = state.getSecondary();
            }
            this.leftButton.setModel(primary);
            this.rightButton.setModel(secondary);
        }
        // The children run their own pending work on every pass.
        executeBindingsOn(this.leftButton);
        executeBindingsOn(this.rightButton);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The right child is only asked when this binding and the left child have nothing pending.
        return this.leftButton.hasPendingBindings() || this.rightButton.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Both children are invalidated too, so a full refresh redraws the buttons as well as the
        // models passed to them.
        this.leftButton.invalidateAll();
        this.rightButton.invalidateAll();
        requestRebind();
    }
}
