/*
 * Abstract data-binding base that holds an item delegate and a click-row state model for
 * subclasses to fill in; its constructor only passes its arguments on to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import app.list.ItemDelegate;
import app.action.ClickRowModel;

public abstract class BaseIndicatorBinding extends ViewDataBinding {
    protected ItemDelegate item;
    protected ClickRowModel stateModel;

    protected BaseIndicatorBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }
}
