package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.StreamModel2;

/**
 * Holds the stream model and the position of a stream container.
 */
public abstract class StreamContainerBaseBinding extends ViewDataBinding {
    protected StreamModel2 streamModel;
    protected int position;

    protected StreamContainerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
