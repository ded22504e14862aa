/*
 * Abstract binding base holding a ProgressState, which ProgressBinding sets and reads a pixel size
 * from when it binds.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import listitems.ProgressState;

abstract public class CounterBinding extends ViewDataBinding {

    protected ProgressState state;

    protected CounterBinding(Object component, View view, int count) {
        super(component, view, count);
    }

}
