/*
 * Abstract binding base holding a nullable ItemDelegate and a nullable SelectionState for
 * subclasses; the constructor only forwards its arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.rewards.items.SelectionState;
import app.list.ItemDelegate;

abstract public class SelectionBinding extends ViewDataBinding {

    @Nullable
    protected ItemDelegate state;

    @Nullable
    protected SelectionState selection;

    protected SelectionBinding(Object component, View view, int count) {
        super(component, view, count);
    }

}
