package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.CounterModel;
import app.list.ItemDelegate;

/**
 * Holds the counter item, the presenter and the index of a single text row.
 */
public abstract class SingleTextBaseBinding extends ViewDataBinding {
    protected CounterModel item;
    protected ItemDelegate presenter;
    protected int index;

    protected SingleTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
