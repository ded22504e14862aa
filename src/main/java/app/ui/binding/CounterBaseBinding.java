/*
 * Abstract data-binding base that only holds a count, an ItemDelegate and a CounterModel for
 * subclasses; the constructor forwards its arguments unchanged to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import app.list.ItemDelegate;
import app.ordering.viewmodel.CounterModel;

public abstract class CounterBaseBinding extends androidx.databinding.ViewDataBinding {

    // variables
    protected int mCount;
    protected ItemDelegate mListener;
    protected CounterModel mModel;

    protected CounterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
