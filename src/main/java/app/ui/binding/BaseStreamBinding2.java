/*
 * Abstract data-binding base that stores a row position and a badge view model, and declares
 * abstract setters for both that every concrete subclass must implement.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import app.content.BadgeViewModel;

public abstract class BaseStreamBinding2 extends ViewDataBinding {
    protected int position;
    protected BadgeViewModel viewModel;

    protected BaseStreamBinding2(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }

    public abstract void setPosition(int i);

    public abstract void setViewModel(BadgeViewModel badgeViewModel);
}
