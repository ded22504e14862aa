/*
 * Gives layouts without variables a binding whose only state is one dirty flag. invalidateAll sets
 * the flag and requests a rebind, and executeBindings just clears it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * A layout bound with no variables: nothing is set, observed or bound. Bit 0x1 marks full
 * invalidation.
 */
public abstract class BaseEmptyBinding extends ViewDataBinding {
    /**
     * The initial value of -1 keeps hasPendingBindings true from construction until
     * executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    protected BaseEmptyBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused, so callers always get false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

