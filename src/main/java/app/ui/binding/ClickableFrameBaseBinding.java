/*
 * Base binding that holds a SwitchViewModel for a clickable frame; it declares no views, so
 * subclasses supply the layout and the binding logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.SwitchViewModel;

/**
 * Holds the switch view-model of a clickable frame.
 */
public abstract class ClickableFrameBaseBinding extends ViewDataBinding {
    protected SwitchViewModel viewModel;

    protected ClickableFrameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
