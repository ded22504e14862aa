/*
 * Abstract base for a toggle row: an image view, a toggle view and two text views, plus a
 * ListItemViewModel and an int position for subclasses to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.ListItemViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebImageView;

public abstract class BaseToggleBinding extends ViewDataBinding {
    public final WebImageView imageView;
    public final ToggleImageView toggleView;
    public final CustomFontTextView labelText;
    public final CustomFontTextView descriptionText;
    protected ListItemViewModel rowModel;
    protected int position;

    /**
     * The labelView and subLabelView arguments are stored as labelText and descriptionText.
     */
    protected BaseToggleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebImageView imageView, ToggleImageView toggleView, CustomFontTextView labelView
        , CustomFontTextView subLabelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.toggleView = toggleView;
        this.labelText = labelView;
        this.descriptionText = subLabelView;
    }

}
