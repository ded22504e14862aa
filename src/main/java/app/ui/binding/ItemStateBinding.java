/*
 * Abstract binding base that only stores a state model, a list item delegate and a position for
 * subclasses; the constructor just forwards its arguments.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.ItemModel;
import app.list.ItemDelegate;

public abstract class ItemStateBinding extends ViewDataBinding {

    protected ItemModel stateModel;
    protected ItemDelegate handler;
    protected int position;

    protected ItemStateBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
