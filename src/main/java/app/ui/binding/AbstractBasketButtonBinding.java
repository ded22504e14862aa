/*
 * Holds a food product view model for a layout binding, and leaves it to each subclass to say how
 * a new model is applied through setViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.FoodProductViewModel;

public abstract class AbstractBasketButtonBinding extends ViewDataBinding {
    protected FoodProductViewModel viewModel;

    protected AbstractBasketButtonBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    public abstract void setViewModel(FoodProductViewModel viewModel);
}
