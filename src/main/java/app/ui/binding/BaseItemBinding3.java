/*
 * Abstract base that keeps a SelectionModel for subclasses and passes construction straight to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.SelectionModel;

public abstract class BaseItemBinding3 extends ViewDataBinding {
    protected SelectionModel itemModel;

    protected BaseItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
