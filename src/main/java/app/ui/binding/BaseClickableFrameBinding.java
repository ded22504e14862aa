package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of a clickable frame; it holds no views or variables of its own.
 */
public abstract class BaseClickableFrameBinding extends ViewDataBinding {

    protected BaseClickableFrameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
