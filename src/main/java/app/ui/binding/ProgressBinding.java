/*
 * Binds a ProgressState to one view by passing the state's pixel size to
 * ProgressBindingAdapters.setProgress. setState stores the state, marks flag 0x1 and requests a
 * rebind, and invalidateAll sets flag 0x2. executeBindings copies and clears the flags and writes
 * the view when either flag is set. No LiveData is observed, so changes inside the state reach the
 * view only when setState or invalidateAll is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.state.ProgressBindingAdapters;
import listitems.ProgressState;

public class ProgressBinding extends CounterBinding {


    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final View progressView;
    // private
    private long dirtyFlags = -1;

    // overrides (part of super)
    @Override
    protected boolean onFieldChange(int arg0, Object arg1,
                        int arg2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean status = false;
        // 3 is the only variable id this binding accepts.
        if (3 == variableId) {
            status = true;
            // set model (state)
            setState((ProgressState) variable);
        }
        return status;
    }

    public void setState(ProgressState state) {
        this.state = state;
        synchronized (this) {
            // 0x1 lies inside the 0x3 mask, so the next pass writes the new size.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        // setProgress receives 0 when the state is null. Example: setState(null) after a real
        // value resets the view to 0.
        int complete = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setState arriving mid-pass sets a
            // fresh flag instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }

        ProgressState progress = this.state;
        // 0x3 covers 0x1 (state set) and 0x2 (invalidateAll).
        long bits = 0x3L & dirty;
        if (bits != 0) {
            if (progress != null) {
                // read progress
                complete = progress.getSizePx();
            }
        }

        // update progress
        if (bits != 0) {
            ProgressBindingAdapters.setProgress(this.progressView, complete);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1, and 0x2 alone is enough to write the view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // constructor
    public ProgressBinding(DataBindingComponent component, @NonNull View root) {
        // mapBindings fills a single slot, which is the progress view.
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private ProgressBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Count 0 means no observer slots, so onFieldChange always returns false.
        super(component, root, 0);
        // bind view
        this.progressView = (View) bindings[0];
        this.progressView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

}
