/*
 * Base shape of the profile form binding. The root LinearLayout is fixed at construction, and the
 * PreloginViewModel is held for a subclass to bind through setProfileViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

/**
 * Holds the root of the profile form and its view-model.
 */
public abstract class ProfileFormBaseBinding extends ViewDataBinding {
    public final LinearLayout root;
    protected PreloginViewModel profileViewModel;

    protected ProfileFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }

    public abstract void setProfileViewModel(PreloginViewModel profileViewModel);
}
