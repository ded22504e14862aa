/*
 * Abstract binding base carrying one untyped protected target object; the constructor only
 * forwards its arguments.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TargetBinding extends ViewDataBinding {

    protected Object target;

    protected TargetBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
