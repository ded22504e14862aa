/*
 * Abstract data-binding base that keeps one divider view, passed in by the subclass constructor,
 * and a bindable prelogin view model for subclasses to set and use.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class BaseDividerBinding extends ViewDataBinding {

    // divider
    @NonNull
    public final View divider;

    // data
    @Bindable
    protected PreloginViewModel viewModel;

    protected BaseDividerBinding(Object bindingComponent, View root, int localFieldCount,
                                    View divider) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
    }
}
