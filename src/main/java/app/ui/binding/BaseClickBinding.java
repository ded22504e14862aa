package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.ItemViewModel;

/**
 * Holds the item a clickable frame forwards its clicks to.
 */
public abstract class BaseClickBinding extends ViewDataBinding {
    protected ItemViewModel item;

    protected BaseClickBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
