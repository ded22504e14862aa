/*
 * Abstract base that exposes a divider view and a text view as public final fields and holds a
 * PreloginViewModel for subclasses to assign and bind.
 */
package app.ui.binding;

import android.view.View;

public abstract class BaseViewTextBinding extends androidx.databinding.ViewDataBinding {
    public final View divider;
    public final com.fenvaza.mallcomm.views.CustomFontTextView textView;
    protected app.prelogin.PreloginViewModel model;

    protected BaseViewTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , com.fenvaza.mallcomm.views.CustomFontTextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.textView = textView;
    }
}
