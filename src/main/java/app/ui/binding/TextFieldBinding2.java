/*
 * Abstract binding exposing one custom-font text view and a protected text-field model for
 * subclasses; it holds no binding logic, and the constructor stores the view after forwarding the
 * rest.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.form.TextFieldModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class TextFieldBinding2 extends ViewDataBinding {

    // views
    public final CustomFontTextView textView;
    // data holders
    protected TextFieldModel model;

    protected TextFieldBinding2(Object bindingComponent, View root, int localFieldCount
            , CustomFontTextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
