/*
 * Abstract data-binding base that only declares a bindable status model for subclasses to set and
 * bind; its constructor simply forwards to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.StatusModel;

public abstract class BaseStatusBinding extends ViewDataBinding {

    // status model
    @Bindable
    protected StatusModel state;

    protected BaseStatusBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
