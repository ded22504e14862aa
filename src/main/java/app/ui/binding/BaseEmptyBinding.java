package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Adds no fields or behaviour beyond ViewDataBinding itself.
 */
public abstract class BaseEmptyBinding extends ViewDataBinding {
    protected BaseEmptyBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
