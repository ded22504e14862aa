package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import com.fenvaza.mallcomm.views.WebImageView;
import app.ordering.viewmodel.ShopListViewModel;

/**
 * Holds the image of an image row with its view-model, delegate and list position.
 */
public abstract class BaseImageRowBinding extends ViewDataBinding {
    public final WebImageView image;
    protected ShopListViewModel viewModel;
    protected ItemDelegate item;
    protected int position;

    protected BaseImageRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
}
