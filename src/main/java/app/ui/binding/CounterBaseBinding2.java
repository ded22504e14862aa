/*
 * Abstract base with no views of its own that keeps an index, a DetailsViewModel item and an
 * ItemDelegate presenter for subclasses to set and bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.DetailsViewModel;
import app.list.ItemDelegate;

public abstract class CounterBaseBinding2 extends ViewDataBinding {

    // variables
    protected int index;
    protected DetailsViewModel item;
    protected ItemDelegate presenter;

    protected CounterBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
