/*
 * Abstract binding base exposing a single text view as a public final field fixed at construction,
 * plus a protected ButtonLabelModel that FrameTextBinding fills and reads when it rebinds the
 * label.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class TextFontBinding extends ViewDataBinding {

    @NonNull
    public final CustomFontTextView fontText;

    protected listitems.ButtonLabelModel viewModel;

    protected TextFontBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
            CustomFontTextView fontText) {
        super(bindingComponent, root, localFieldCount);
        this.fontText = fontText;
    }
}
