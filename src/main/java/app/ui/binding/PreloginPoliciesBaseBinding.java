package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

/**
 * Holds the root layout and the shadow of the policies screen, and its view-model.
 */
public abstract class PreloginPoliciesBaseBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final View shadow;
    protected PreloginViewModel viewModel;

    protected PreloginPoliciesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , View shadow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.shadow = shadow;
    }
}
