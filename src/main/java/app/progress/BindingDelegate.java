package app.progress;

import androidx.databinding.ViewDataBinding;

/**
 * A row whose view is a binding the screen inflated itself (from a view stub), handed to the list
 * with the rows built from models.
 */
public class BindingDelegate<B extends ViewDataBinding> {
    private final B binding;

    public BindingDelegate(B binding) {
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }
}
