/*
 * Abstract data-binding base that keeps final references to a container layout, a frame and an
 * image view, passed in by a subclass constructor, plus a PreloginViewModel slot for the layout's
 * expressions.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

/**
 * mPresenter has no setter here, so subclasses assign it.
 */
public abstract class ImageBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final FrameLayout frame;
    public final AppCompatImageView image;
    protected PreloginViewModel mPresenter;

    protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout, FrameLayout frameLayout, AppCompatImageView appCompatImageView) {
        // The superclass constructor must run first, and the three view fields are final, so this
        // constructor fixes them once.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = linearLayout;
        this.frame = frameLayout;
        this.image = appCompatImageView;
    }
}
