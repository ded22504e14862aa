/*
 * Abstract binding base that holds a SearchState for subclasses; the constructor only forwards its
 * arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.options.SearchState;

abstract public class SearchBinding extends ViewDataBinding {

    protected SearchState search;

    protected SearchBinding(Object component, View view, int count) {
        super(component, view, count);
    }

}
