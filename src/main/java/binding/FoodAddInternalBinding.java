package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.TitleBinding;

/**
 * The add button of a product: a FoodAddItem's title, a click selecting the product, bound as
 * TitleBinding binds the discount code row.
 */
public class FoodAddInternalBinding extends TitleBinding {

    public FoodAddInternalBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
    }
}
