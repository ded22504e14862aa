/*
 * Abstract base for an image binding that exposes its image view and holds a StreamBannerItem for
 * subclasses to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.content.StreamBannerItem;

public abstract class ImageBaseBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatImageView imageView;
    protected StreamBannerItem item;

    protected ImageBaseBinding(Object bindingComponent, View root_, int localFieldCount, AppCompatImageView imageView) {
        super(bindingComponent, root_, localFieldCount);
        this.imageView = imageView;
    }
}
