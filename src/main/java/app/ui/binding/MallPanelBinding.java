/*
 * Abstract binding base holding a nullable ItemDelegate state and a nullable MallItem for
 * subclasses; the constructor only forwards its arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.MallItem;
import app.list.ItemDelegate;

abstract public class MallPanelBinding extends ViewDataBinding {

    @Nullable
    protected ItemDelegate state;

    @Nullable
    protected MallItem mall;

    protected MallPanelBinding(Object component, View view, int count) {
        super(component, view, count);
    }

}
