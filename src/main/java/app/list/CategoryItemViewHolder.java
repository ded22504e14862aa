package app.list;

import androidx.databinding.ViewDataBinding;

public class CategoryItemViewHolder extends BindingItemViewHolder {
    public CategoryItemViewHolder(ViewDataBinding binding) {
        super(binding);
    }

    @Override
    public CategoryItemViewHolder bind(BaseListAdapter adapter, int index, ListItem item) {
        binding.setLifecycleOwner(adapter.getLifecycleOwner());
        binding.setVariable(10, adapter.getLifecycleOwner());
        binding.setVariable(5, adapter.getFactory());

        /* position from the list item if set, else the adapter index */
        int position = (item.hasPosition() ? item.getPosition() : index);
        binding.setVariable(11, position);

        /* assume payload to be the item itself */
        binding.setVariable(3, item.getPayload());
        // Applies the variables now so a recycled view does not show the previous row's data.
        binding.executePendingBindings();
        return this;
    }
}
