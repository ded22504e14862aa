package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.content.ConfirmDialogItem;

/**
 * Holds the text button of one response (yes or no) and the ConfirmDialogItem it answers with.
 */
public abstract class ResponseButtonModel extends ViewDataBinding {
    public final TextView button;
    protected ConfirmDialogItem item;

    protected ResponseButtonModel(Object _bindingComponent, View _root, int _localFieldCount
        , TextView button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setItem(ConfirmDialogItem item);
}
