/*
 * Abstract base exposing two text views as public final fields and keeping a FormUtils reference
 * that subclasses may assign and use when binding them.
 */
package app.ui.binding;

import android.view.View;

public abstract class BaseTwoTextBinding extends androidx.databinding.ViewDataBinding {
    public final com.fenvaza.mallcomm.views.CustomFontTextView firstText;
    public final com.fenvaza.mallcomm.views.CustomFontTextView secondText;
    /**
     * Protected and unset here; it stays null until a subclass assigns it.
     */
    protected app.ordering.viewmodel.FormUtils formUtils;

    protected BaseTwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenvaza.mallcomm.views.CustomFontTextView firstText
        , com.fenvaza.mallcomm.views.CustomFontTextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
