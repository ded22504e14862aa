/*
 * Base binding that exposes the layout's ViewPager as a final field, which a subclass's
 * constructor supplies, so code holding the binding reaches the pager without a view lookup.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the view pager of a pager layout.
 */
public abstract class BasePagerBinding extends ViewDataBinding {
    public final ViewPager pager;

    protected BasePagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
    }
}
