/*
 * Base binding that holds the DetailState a summary row shows; no member here reads it, so
 * subclasses set it and bind it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.DetailState;

/**
 * Holds the detail state a summary row shows.
 */
public abstract class BaseQuadTextBinding extends ViewDataBinding {
    protected DetailState summary;

    protected BaseQuadTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
