/*
 * Abstract binding base holding a TextItemModel and an ItemDelegate; SimpleTextBinding stores its
 * model and handler in these fields and reads the model back when it rebinds.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;

public abstract class BaseTextItemBinding extends ViewDataBinding {

    protected app.models.TextItemModel itemModel;

    protected ItemDelegate itemHandler;

    protected BaseTextItemBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
