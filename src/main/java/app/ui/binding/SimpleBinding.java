/*
 * Abstract binding base with no views of its own; it holds only a CardClickHandler view model and
 * an ItemDelegate handler for subclasses.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.rewards.items.CardClickHandler;

public abstract class SimpleBinding extends ViewDataBinding {

    protected CardClickHandler viewModel;
    protected ItemDelegate handler;

    protected SimpleBinding(Object object, View view, int n) {
        super(object, view, n);
    }
}
