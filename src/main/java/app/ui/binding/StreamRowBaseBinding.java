package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.content.BadgeViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

/**
 * Holds the row layout, image, included favourite star, label and value of a stream row, with the
 * badge view-model and the position a subclass binds into them.
 */
public abstract class StreamRowBaseBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final WebImageView image;
    public final ToggleBinding favouriteStar;
    public final CustomFontTextView label;
    public final CustomFontTextView value;
    protected BadgeViewModel viewModel;
    protected int position;

    protected StreamRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rootLayout
        , WebImageView image
        , ToggleBinding favouriteStar
        , CustomFontTextView label
        , CustomFontTextView value
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.image = image;
        this.favouriteStar = favouriteStar;
        this.label = label;
        this.value = value;
    }

    public abstract void setViewModel(BadgeViewModel viewModel);

    public abstract void setPosition(int position);
}
