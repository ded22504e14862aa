/*
 * Abstract binding base that exposes a CarouselView as a public final field. It also holds a
 * lifecycle owner, an ItemDelegate view model and an untyped data object for subclasses. The
 * constructor forwards its first three arguments to ViewDataBinding and stores the carousel view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.items.views.CarouselView;

import app.list.ItemDelegate;

abstract public class CarouselBinding extends ViewDataBinding {

    // view
    @NonNull
    public final CarouselView carousel;

    // life cycle
    @Nullable
    protected LifecycleOwner lifecycleOwner;

    // view model
    protected ItemDelegate state;

    // carousel items model
    protected Object data;

    protected CarouselBinding(Object view, View component, int count, CarouselView carouselView) {
        super(view, component, count);
        carousel = carouselView;
    }

}
