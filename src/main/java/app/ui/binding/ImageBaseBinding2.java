/*
 * Abstract data-binding base for a single web image view with three variables that subclasses
 * fill: a handler, an image state and an integer size. The constructor only stores the image view
 * after the superclass is initialised.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.ImageState;
import app.list.ItemDelegate;

public abstract class ImageBaseBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final com.fenvaza.mallcomm.views.WebImageView image;
    @Nullable
    protected ItemDelegate handler;
    @Nullable
    protected ImageState state;
    /**
     * This is a primitive, so it reads 0 until a subclass writes it.
     */
    protected int imageSize;

    protected ImageBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenvaza.mallcomm.views.WebImageView image
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        
    }
}
