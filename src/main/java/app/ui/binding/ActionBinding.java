/*
 * Abstract data-binding base that exposes one non-null content view and holds a bindable
 * PreloginViewModel for subclasses to bind; the constructor passes its first three arguments to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class ActionBinding extends ViewDataBinding {

    @NonNull
    public final View contentView;
    @Bindable
    protected PreloginViewModel loginFormViewModel;

    protected ActionBinding(Object bindingComponent, View root, int localFieldCount, View contentView) {
        super(bindingComponent, root, localFieldCount);
        this.contentView = contentView;
    }
}
