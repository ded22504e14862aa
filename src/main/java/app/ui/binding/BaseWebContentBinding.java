package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.DescriptionItemViewModel;
import com.fenvaza.mallcomm.views.WebImageView;

/**
 * Holds the two images and the included favourite star of a web content layout, and its post.
 */
public abstract class BaseWebContentBinding extends ViewDataBinding {
    public final WebImageView leftImage;
    public final WebImageView rightImage;
    public final ToggleBinding favouriteStar;
    protected DescriptionItemViewModel post;

    protected BaseWebContentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebImageView leftImage
        , WebImageView rightImage
        , ToggleBinding favouriteStar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.favouriteStar = favouriteStar;
    }
}
