/*
 * Abstract binding base that exposes a ToggleImageView and a BaseItemViewModel item. Subclasses
 * implement setItemViewModel, which in ToggleImageBinding stores the item and requests a rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.BaseItemViewModel;
import com.fenvaza.mallcomm.views.ToggleImageView;

public abstract class ToggleBinding extends ViewDataBinding {

    public final ToggleImageView toggleImage;
    protected BaseItemViewModel item;

    protected ToggleBinding(Object object, View view, int n, ToggleImageView toggleImageView) {
        super(object, view, n);
        this.toggleImage = toggleImageView;
    }

    public abstract void setItemViewModel(BaseItemViewModel baseItemViewModel);
}
