/*
 * Abstract data-binding base for an action layout: it declares the bindable model and handler
 * fields that concrete subclasses set and read in their own bindings.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.rewards.items.ActionViewModel;
import app.list.ItemDelegate;

public abstract class BaseActionBinding extends ViewDataBinding {

    @Bindable
    protected ActionViewModel model;
    @Bindable
    protected ItemDelegate handler;

    protected BaseActionBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
