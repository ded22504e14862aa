/*
 * Abstract base for footer bindings. It keeps a TitleModel and an ItemDelegate for subclasses and
 * passes construction straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;

import com.fenvaza.mallcomm.footer.TitleModel;

public abstract class BaseFooterBinding extends ViewDataBinding {
    protected TitleModel titleModel;
    protected ItemDelegate footerModel;

    protected BaseFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
