package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.StreamModel;

/**
 * Holds the stream model and its index for a stream row.
 */
public abstract class BaseStreamBinding extends ViewDataBinding {
    protected StreamModel streamModel;
    protected int streamIndex;

    protected BaseStreamBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
