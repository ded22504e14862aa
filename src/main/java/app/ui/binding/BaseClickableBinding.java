package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.rewards.items.ItemModel2;

/**
 * Holds the item and the delegate of a clickable text.
 */
public abstract class BaseClickableBinding extends ViewDataBinding {
    protected ItemModel2 item;
    protected ItemDelegate handler;

    protected BaseClickableBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
