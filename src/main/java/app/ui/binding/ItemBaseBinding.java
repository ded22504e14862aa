/*
 * Abstract base with no views of its own, holding an ItemDelegate presenter and a TextViewModel
 * item for subclasses to set and bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.rewards.items.TextViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding {

    // variables
    protected ItemDelegate presenter;
    protected TextViewModel item;

    protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
