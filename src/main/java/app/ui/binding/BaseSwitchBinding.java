/*
 * Abstract base for a switch screen. It holds a title, a divider, three labels and a SwitchCompat
 * passed in by a subclass, plus a PreloginViewModel field that subclasses can bind from.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class BaseSwitchBinding extends ViewDataBinding {
    public final CustomFontTextView titleView;
    public final View divider;
    public final CustomFontTextView labelOne;
    public final CustomFontTextView labelTwo;
    public final CustomFontTextView labelThree;
    public final SwitchCompat switchView;
    protected PreloginViewModel preloginModel;

    /**
     * The subclass supplies each view, in this parameter order, from the views it collected out of
     * the inflated layout.
     */
    protected BaseSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView titleView, View divider, CustomFontTextView labelOne
        , CustomFontTextView labelTwo, CustomFontTextView labelThree, SwitchCompat switchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.divider = divider;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.switchView = switchView;
    }

}
