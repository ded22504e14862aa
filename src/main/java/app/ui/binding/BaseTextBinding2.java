package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.models.ItemTextModel;

/**
 * Holds the layout of a single text row with its item and delegate.
 */
public abstract class BaseTextBinding2 extends ViewDataBinding {
    public final LinearLayout layout;
    protected ItemTextModel item;
    protected ItemDelegate handler;

    protected BaseTextBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
    }
}
