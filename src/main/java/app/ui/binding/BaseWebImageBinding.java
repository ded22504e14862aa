/*
 * Abstract data-binding base that exposes an image view passed in by the subclass. It also holds
 * item delegate, position and shop-item view model fields, which subclasses fill in.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.fenvaza.mallcomm.views.WebImageView;
import app.list.ItemDelegate;
import app.ordering.viewmodel.ShopItemViewModel;

public abstract class BaseWebImageBinding extends ViewDataBinding {
    public final WebImageView image;
    protected ItemDelegate item;
    protected int position;
    protected ShopItemViewModel viewModel;

    protected BaseWebImageBinding(Object component, View view, int localFieldCount, WebImageView image2) {
        super(component, view, localFieldCount);
        this.image = image2;
    }
}
