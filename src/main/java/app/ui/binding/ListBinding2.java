/*
 * Abstract data-binding base with no view references, only three variables for subclasses to fill:
 * an ItemAdapter, an index and an ItemDelegate.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.ItemAdapter;
import app.list.ItemDelegate;

public abstract class ListBinding2 extends ViewDataBinding {
    protected ItemAdapter adapter;
    /**
     * As a primitive, index reads 0 until a subclass assigns it.
     */
    protected int index;
    protected ItemDelegate state;

    protected ListBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
