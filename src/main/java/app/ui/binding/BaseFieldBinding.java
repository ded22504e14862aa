package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.models.FieldViewModel;
import app.list.ItemDelegate;

/**
 * Holds the field view-model and the delegate of a text field.
 */
public abstract class BaseFieldBinding extends ViewDataBinding {
    protected FieldViewModel viewModel;
    protected ItemDelegate handler;

    protected BaseFieldBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
