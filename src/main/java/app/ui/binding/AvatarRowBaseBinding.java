package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.rewards.items.ItemModel;
import app.list.ItemDelegate;

/**
 * Holds the item and the click delegate of an avatar row for a subclass to bind.
 */
public abstract class AvatarRowBaseBinding extends ViewDataBinding {
    protected ItemModel item;
    protected ItemDelegate icon;

    protected AvatarRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
