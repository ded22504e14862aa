/*
 * Abstract data-binding base with no view references of its own, holding only a bindable
 * DetailItemViewModel that subclasses read when binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.DetailItemViewModel;

public abstract class DetailItemBinding extends ViewDataBinding {

    @Bindable
    protected DetailItemViewModel detailItemViewModel;

    protected DetailItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
