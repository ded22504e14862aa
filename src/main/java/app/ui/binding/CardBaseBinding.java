/*
 * Abstract data-binding base that only holds a CardState and an ItemDelegate for subclasses to
 * bind; its constructor forwards unchanged to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import app.models.CardState;
import app.list.ItemDelegate;

public abstract class CardBaseBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected CardState cardState;
    protected ItemDelegate listener;

    protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
