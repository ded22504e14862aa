/*
 * Abstract binding base exposing one text view as a public final field set once in the
 * constructor, and keeping a CaptionItem view model for a subclass to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class TextViewBinding extends ViewDataBinding {

    @NonNull
    public final CustomFontTextView text;

    protected listitems.CaptionItem viewModel;

    protected TextViewBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
            CustomFontTextView text) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }
}
