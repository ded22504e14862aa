/*
 * Binds a single indicator view to an indicator state, applying the state's colour as the
 * background, then its progress and its state through static binding adapters. setViewModel sets
 * bit 1 and invalidateAll sets bit 2. executeBindings consumes both bits and reapplies all three
 * properties when either one is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import indicator.IndicatorState;
import app.state.ProgressBindingAdapters;

public class IndicatorBinding extends BaseIndicatorRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View indicator;
    private long dirtyFlags = -1L;

    public IndicatorBinding(DataBindingComponent component, View view) {
        // The layout holds one bound view, the indicator itself, at index 0.
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, sIncludes, sViewsWithIds));
    }

    private IndicatorBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0);
        this.indicator = (View) bindings[0];
        this.indicator.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted, and its value must be an IndicatorState or the cast
        // throws.
        if (3 != variableId) {
            return false;
        }
        setViewModel((IndicatorState) variable);
        return true;
    }

    public void setViewModel(IndicatorState state) {
        this.viewModel = state;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are copied and cleared under the lock, so changes made during this pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int color = 0;
        int progress = 0;
        int state = 0;
        IndicatorState viewState = this.viewModel;
        long dirtyFlags2 = 3 & dirtyFlags;
        // A null state leaves colour, progress and state at 0, so the view still gets a
        // transparent background and zero values.
        if (!(dirtyFlags2 == 0 || viewState == null)) {
            color = viewState.getColor();
            progress = viewState.getProgress();
            state = viewState.getState();
        }
        if (dirtyFlags2 != 0) {
            ViewBindingAdapter.setBackground(this.indicator, Converters.convertColorToDrawable(color));
            ProgressBindingAdapters.setProgress(this.indicator, progress);
            IndicatorState.setIndicatorState(this.indicator, state);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Because the constructor ends with this call, the first pass runs with mask 3
            // non-zero and binds the view even before any state is set.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
