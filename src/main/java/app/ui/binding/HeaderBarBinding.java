package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the header bar layout. It exposes the image view, the three frames and their
 * containers for subclasses and callers.
 */
public abstract class HeaderBarBinding extends BaseEmptyBinding {
    // views
    public final AppCompatImageView imageView;
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final FrameLayout thirdFrame;
    public final FrameLayout frameContainer;
    public final LinearLayout linearContainer;

    /**
     * Constructor order is image, frame container, linear container, then the first to third
     * frames. This differs from the field declaration order.
     */
    protected HeaderBarBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView imageView
            , FrameLayout frameContainer
            , LinearLayout linearContainer
            , FrameLayout firstFrame
            , FrameLayout secondFrame
            , FrameLayout thirdFrame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
    }

    /**
     * Inflates the underlying layout without a binding component.
     *
     * @param inflater LayoutInflater used to inflate the layout.
     * @return the HeaderBarBinding for the inflated layout.
     */
    public static HeaderBarBinding inflate(LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Inflates the underlying layout and returns HeaderBarBinding for this View.
     *
     * @param inflater         LayoutInflater used to inflate the layout.
     * @param bindingComponent Binding component to be used for this inflation.
     * @return the HeaderBarBinding for the inflated layout.
     */
    public static HeaderBarBinding inflate(LayoutInflater inflater,
                                           Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view hierarchy.
        return (HeaderBarBinding) ViewDataBinding.inflateInternal(inflater, 2131492896, null, false,
                bindingComponent);
    }
}
