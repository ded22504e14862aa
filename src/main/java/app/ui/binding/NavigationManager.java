package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.cards.CardDetail;
import app.list.ItemDelegate;

/**
 * Holds the card detail and the delegate of an award type header for a subclass to bind.
 */
public abstract class NavigationManager extends ViewDataBinding {
    protected CardDetail detail;
    protected ItemDelegate item;

    protected NavigationManager(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
