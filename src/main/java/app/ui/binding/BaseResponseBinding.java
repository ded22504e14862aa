/*
 * Base binding for a yes/no row: two included ResponseButtonModel bindings, fixed at construction,
 * and the YesNoItemPair behind them, which subclasses set and bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.YesNoItemPair;

/**
 * Holds the two included response buttons and the yes/no pair they show.
 */
public abstract class BaseResponseBinding extends ViewDataBinding {
    public final ResponseButtonModel firstButton;
    public final ResponseButtonModel secondButton;
    protected YesNoItemPair state;

    protected BaseResponseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ResponseButtonModel firstButton
        , ResponseButtonModel secondButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
