/*
 * Shows or hides a clickable frame from a SwitchViewModel's hidden LiveData and passes frame
 * clicks to that view model. setToggleModel marks bit 1 and requests a rebind. executeBindings
 * re-reads getHidden, registers it as observed field 0 so that later value changes return through
 * onFieldChange as bit 0, and applies the visibility. The click listener is a ClickDispatcher
 * built once with id 1 and attached only on a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ordering.viewmodel.SwitchViewModel;
import app.ui.click.ClickDispatcher;

public class ClickableFrameBinding3 extends ClickableFrameBaseBinding  implements ClickDispatcher.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // Bit 0: hidden LiveData changed, bit 1: view model set, bit 2: full rebind.
    private long mDirtyFlags = -1;
    private final FrameLayout frame;
    private final View.OnClickListener clickCallback;

    public ClickableFrameBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ClickableFrameBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, which holds the hidden LiveData.
        super(bindingComponent, root, 1);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first pass, which runs with bit 2 set, can attach it.
        this.clickCallback = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    private boolean onFieldChange(MutableLiveData model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Only a change of the LiveData value, field id 0, marks the frame dirty;
                    // returning true lets the base class schedule a rebind.
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChange((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 3, the SwitchViewModel, is accepted; any other id returns false.
        if (3 != variableId) {
            return false;
        }
        setToggleModel((SwitchViewModel) variable);
        return true;
    }

    public void setToggleModel(SwitchViewModel ToggleModel) {
        this.viewModel = ToggleModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        SwitchViewModel viewModel = this.viewModel;
        // A click before any view model is set does nothing.
        if (viewModel != null) {
            viewModel.onClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SwitchViewModel viewModel = this.viewModel;
        int visibility = 0;
        LiveData hiddenStates = null;
        // Mask 7 covers all three bits, so a hidden change, a new model or a full rebind each
        // recompute visibility.
        long dirtyFlags2 = dirtyFlags & 7L;

        if (dirtyFlags2 != 0) {
            if (viewModel != null) {
                hiddenStates = viewModel.getHidden();
            }

            // Registering, even with null, replaces the LiveData observed before, so swapping view
            // models stops updates from the old one.
            updateLiveDataRegistration(0, hiddenStates);
            Boolean hiddenState = hiddenStates != null ? (Boolean) hiddenStates.getValue() : null;
            // safeUnbox turns a null or missing value into false, so the frame stays visible until
            // hidden is explicitly true.
            boolean hidden = safeUnbox(hiddenState);

            if (dirtyFlags2 != 0) {
                dirtyFlags |= hidden ? 16L : 8L;
            }

            // 8 is View.GONE and 0 is View.VISIBLE. For example, hidden true gives GONE, which
            // takes the frame out of layout instead of only hiding it.
            visibility = hidden ? 8 : 0;
        }

        // The listener is final, so it only needs attaching on the full rebind that follows
        // invalidateAll.
        if ((4L & dirtyFlags) != 0)
            this.frame.setOnClickListener(this.clickCallback);

        if ((dirtyFlags & 7L) != 0)
            this.frame.setVisibility(visibility);

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
