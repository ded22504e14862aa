package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

/**
 * Holds the content container and the divider of a header layout, and its display model.
 */
public abstract class BaseHeaderBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final View divider;
    protected PreloginViewModel displayModel;

    protected BaseHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.divider = divider;
    }
}
