/*
 * Abstract data-binding base that adds nothing and only passes its constructor arguments on to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }
}
