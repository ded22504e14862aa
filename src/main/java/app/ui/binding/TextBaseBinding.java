/*
 * Abstract base for a single text view binding that exposes the text view and holds an item
 * delegate handler and a ProductViewState item for subclasses to bind.
 */
package app.ui.binding;

import android.view.View;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.list.ItemDelegate;
import app.rewards.items.ProductViewState;

public abstract class TextBaseBinding extends androidx.databinding.ViewDataBinding {
    public final CustomFontTextView textView;
    protected ItemDelegate handler;
    protected ProductViewState item;

    protected TextBaseBinding(Object bindingComponent, View root_, int localFieldCount, CustomFontTextView textView) {
        super(bindingComponent, root_, localFieldCount);
        this.textView = textView;
    }
}
