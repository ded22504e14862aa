/*
 * Abstract data binding base that holds an ItemDelegate view model field, which ButtonBinding sets
 * through setState.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;

abstract public class BaseDetailBinding2 extends ViewDataBinding {

    protected ItemDelegate viewModel;

    protected BaseDetailBinding2(Object component, View view, int count) {
        super(component, view, count);
    }

}
