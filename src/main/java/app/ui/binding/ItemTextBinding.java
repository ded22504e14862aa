/*
 * Abstract binding exposing one custom-font text view and a protected item model; subclasses must
 * implement setItem, the only setter declared for that item, while the constructor stores the
 * view.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.rewards.items.ItemSourceModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class ItemTextBinding extends ViewDataBinding {
    protected ItemSourceModel item;
    // views
    public final CustomFontTextView textView;

    protected ItemTextBinding(Object bindingComponent, View root, int localFieldCount
            , CustomFontTextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    /**
     * Update the View variable's value.
     *
     * @param item View variable's value.
     */
    public abstract void setItem(ItemSourceModel item);
}
