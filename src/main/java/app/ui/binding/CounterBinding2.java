/*
 * Abstract base for a food add binding that holds the count, the item delegate handler and the
 * FoodAddItem that subclasses bind.
 */
package app.ui.binding;

import android.view.View;

import app.list.ItemDelegate;
import app.ordering.viewmodel.FoodAddItem;

public abstract class CounterBinding2 extends androidx.databinding.ViewDataBinding {
    protected int count;
    protected ItemDelegate handler;
    protected FoodAddItem item;

    protected CounterBinding2(Object bindingComponent, View root_, int localFieldCount) {
        super(bindingComponent, root_, localFieldCount);
    }
}
