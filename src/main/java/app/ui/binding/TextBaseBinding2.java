package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import app.form.FormattedTextModel;

/**
 * Base for bindings with a single formatted text view. Subclasses pass that view in, and textModel
 * holds the bound FormattedTextModel.
 */
public abstract class TextBaseBinding2 extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final CustomFontTextView textView;
    // variables
    protected FormattedTextModel textModel;

    protected TextBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = text;
    }
}
