/*
 * Abstract binding base that holds an item model and an ItemDelegate for a concrete layout
 * binding, and requires every subclass to implement setItem, which accepts a null item.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;

public abstract class BaseItemBinding2 extends ViewDataBinding {

    protected app.rewards.items.ItemModel2 itemModel;

    protected ItemDelegate handler;

    protected BaseItemBinding2(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(@Nullable app.rewards.items.ItemModel2 item);
}
