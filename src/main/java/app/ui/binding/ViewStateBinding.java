/*
 * Abstract data-binding base with no view fields, holding one bindable ItemDelegate that
 * subclasses read when they bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;

public abstract class ViewStateBinding extends ViewDataBinding {

    @Bindable
    protected ItemDelegate searchViewModel;

    protected ViewStateBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
