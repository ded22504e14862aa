/*
 * Abstract binding base that keeps a PreloginViewModel for subclasses. It exposes one extra view,
 * passed in by the subclass constructor, as the public root field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

abstract public class FormPanelBinding extends ViewDataBinding {

    @NonNull
    public final View root;

    // form view model
    protected PreloginViewModel formState;

    // constructor
    protected FormPanelBinding(Object component, View view, int count, View formView) {
        super(component, view, count);
        root = formView;
    }

}
