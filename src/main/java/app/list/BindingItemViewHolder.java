/*
 * Keeps a data binding and hands its root view to ItemViewHolder as the row view.
 */
package app.list;

import androidx.databinding.ViewDataBinding;

public abstract class BindingItemViewHolder extends ItemViewHolder {
    protected final ViewDataBinding binding;
    public BindingItemViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

}
