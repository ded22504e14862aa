/*
 * Base binding that only holds the IndicatorState of an indicator row; no member here sets or
 * reads it, so subclasses bind it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import indicator.IndicatorState;

/**
 * Holds the indicator state of an indicator row.
 */
public abstract class BaseIndicatorRowBinding extends ViewDataBinding {
    protected IndicatorState viewModel;

    protected BaseIndicatorRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
