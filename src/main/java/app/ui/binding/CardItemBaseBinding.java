package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.rewards.items.CardItem;

/**
 * Holds the card item and the delegate of a card row.
 */
public abstract class CardItemBaseBinding extends ViewDataBinding {
    protected CardItem mItem;
    protected ItemDelegate mListener;

    protected CardItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
