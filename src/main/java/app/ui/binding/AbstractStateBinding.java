/*
 * Holds a click row model as the state of a layout binding; subclasses decide how it is bound.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.action.ClickRowModel;

public abstract class AbstractStateBinding extends ViewDataBinding {
    protected ClickRowModel state;

    protected AbstractStateBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }
}
