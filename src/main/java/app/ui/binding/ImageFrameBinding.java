/*
 * Abstract binding holding a frame layout and an icon image view, both passed in by a subclass
 * constructor, plus a protected toggle-state variable for subclasses; it declares no binding logic
 * of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.content.ToggleState;

public abstract class ImageFrameBinding extends ViewDataBinding {

    // views
    public final FrameLayout frame;
    public final AppCompatImageView iconView;
    protected ToggleState state;

    protected ImageFrameBinding(Object bindingComponent, View root
            , int localFieldCount
            , AppCompatImageView iconView
            , FrameLayout frame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.frame = frame;
    }

}
