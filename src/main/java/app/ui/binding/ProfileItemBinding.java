/*
 * Abstract data-binding base holding a RowItem and an ItemDelegate; DrawableRowBinding sets both
 * but reads only the item when binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.rewards.items.RowItem;
import app.list.ItemDelegate;

public abstract class ProfileItemBinding extends ViewDataBinding {
    protected ItemDelegate mViewModel;
    protected RowItem mItem;
    protected ProfileItemBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
