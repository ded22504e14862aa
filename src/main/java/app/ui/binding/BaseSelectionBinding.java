/*
 * Abstract base that carries a position and a StreamModel as protected fields for subclasses to
 * set and bind.
 */
package app.ui.binding;

import android.view.View;

import app.content.StreamModel;

public abstract class BaseSelectionBinding extends androidx.databinding.ViewDataBinding {
    protected int position;
    protected StreamModel stream;

    protected BaseSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
