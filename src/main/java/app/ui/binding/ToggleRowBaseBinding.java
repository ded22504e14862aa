/*
 * Holds the views of a toggle row, the container and its label, which a subclass constructor
 * passes in, and keeps the row's choice for that subclass to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.content.ChoiceItem;
import com.fenvaza.mallcomm.views.CustomFontTextView;

/**
 * Holds the container and the label of a toggle row, and its choice.
 */
public abstract class ToggleRowBaseBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final CustomFontTextView label;
    /**
     * Only subclasses set and read this; it is null until one assigns it.
     */
    protected ChoiceItem toggleViewModel;

    protected ToggleRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , CustomFontTextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.label = label;
    }
}
