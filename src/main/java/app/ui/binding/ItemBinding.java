/*
 * Abstract base for a binding that holds an icon view and a SegueItem model. Subclasses implement
 * setModel and pass the icon into the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.IconImageView;

import app.content.SegueItem;

public abstract class ItemBinding extends ViewDataBinding {

    public final IconImageView icon;
    protected SegueItem viewModel;

    public abstract void setModel(SegueItem SegueItem);

    protected ItemBinding(Object bindingComponent, View root, int localFieldCount, IconImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }
}
