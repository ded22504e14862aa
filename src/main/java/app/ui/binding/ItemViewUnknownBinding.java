package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The empty row shown for an item type the list does not know: bound as the footer spacer row is,
 * with no variables.
 */
public class ItemViewUnknownBinding extends ItemFooterSpacerBinding {

    public ItemViewUnknownBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
