/*
 * Binds a panel with two option rows whose visibilities are set as a pair, and attaches a click
 * listener to each row. Model and observer changes only set bits in mDirtyFlags and request a
 * rebind. executeBindings then recomputes the two visibilities and, on a full refresh, attaches
 * the listeners. No LiveData is read there: slot 0 is registered with null and the hidden flag is
 * unboxed from null, which gives false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ordering.viewmodel.SelectionModel;
import app.ui.click.ClickDispatcher;

public class SelectionPanelBinding extends BaseItemBinding3 implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;


    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout primaryOption;
    @NonNull
    private final LinearLayout secondaryOption;
    /**
     * Pending bits: 1 observed state changed, 2 model replaced, 4 full refresh; 7 covers all
     * three, and bits 8 to 64 are only added to the local copy during a bind.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final View.OnClickListener primaryClickListener;
    @NonNull
    private final View.OnClickListener secondaryClickListener;

    public SelectionPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped from the root: the container at 0 and the two option rows at 1
        // and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private SelectionPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One observer slot is reserved.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.primaryOption = (LinearLayout) bindings[1];
        this.primaryOption.setTag((Object) null);
        this.secondaryOption = (LinearLayout) bindings[2];
        this.secondaryOption.setTag((Object) null);
        this.setRootTag(root);
        // Both rows share this callback; the second argument is the source id handed to
        // onClick.
        this.primaryClickListener = new ClickDispatcher(this, 1);
        this.secondaryClickListener = new ClickDispatcher(this, 2);
        this.invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        int primaryVisibility;
        int secondaryVisibility;
        if ((dirtyFlags & 7L) != 0L) {
            // Registering null in slot 0 removes whatever observer that slot held.
            this.updateLiveDataRegistration(0, null);
            // safeUnbox maps a null Boolean to false, so primaryHidden is false here.
            boolean primaryHidden = ViewDataBinding.safeUnbox((Boolean) null);
            if ((dirtyFlags & 7L) != 0L) {
                if (primaryHidden) {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 8L;
                }
            }

            // The two rows are mutually exclusive. A hidden primary gives primary 8 (View.GONE)
            // and secondary 0 (View.VISIBLE); otherwise, as with false here, primary is 0 and
            // secondary stays 8.
            byte secondary = 8;
            byte primary;
            if (primaryHidden) {
                primary = 8;
            } else {
                primary = 0;
            }

            if (primaryHidden) {
                secondary = 0;
            }

            primaryVisibility = primary;
            secondaryVisibility = secondary;
        } else {
            primaryVisibility = 0;
            secondaryVisibility = 0;
        }

        if ((7L & dirtyFlags) != 0L) {
            this.primaryOption.setVisibility(primaryVisibility);
            this.secondaryOption.setVisibility(secondaryVisibility);
        }

        // The listeners are final, so they are attached only on a full refresh (bit 4).
        if ((dirtyFlags & 4L) != 0L) {
            this.primaryOption.setOnClickListener((View.OnClickListener) this.primaryClickListener);
            this.secondaryOption.setOnClickListener((View.OnClickListener) this.secondaryClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside mask 7, so a full refresh recomputes the visibilities and reattaches
            // the listeners.
            mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            // Changes in slot 0 arrive here, and field id 0 sets bit 1.
            return onStateChanged((LiveData<?>) object, fieldId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 3 is accepted; other ids return false.
        if (3 == variableId) {
            this.setModel((SelectionModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    private boolean onStateChanged(LiveData<?> state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public void setModel(@Nullable SelectionModel model) {
        synchronized (this) {
            // Bit 2 is inside mask 7, so the next pass recomputes both visibilities.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
}
