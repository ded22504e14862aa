/*
 * Abstract base with no views that keeps a ButtonViewModel item; subclasses implement setItem to
 * store and bind it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.ButtonViewModel;

public abstract class ListItemBaseBinding extends ViewDataBinding {

    // variables
    protected ButtonViewModel item;

    protected ListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(ButtonViewModel Item);

}
