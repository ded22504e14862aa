/*
 * Abstract base for bindings that hold an ItemDelegate handler and a CardActionModel, which
 * subclasses such as CardActionBinding set and read.
 */
package app.ui.binding;

import android.view.View;

import app.list.ItemDelegate;

public abstract class BaseHandlerBinding extends androidx.databinding.ViewDataBinding {
    protected ItemDelegate handler;
    protected app.action.CardActionModel cardModel;

    protected BaseHandlerBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
