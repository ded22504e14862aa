/*
 * Declares the binding shape for a drawer menu row. The four views are fixed at construction,
 * while the ExtraMenuItem is held for a concrete subclass to bind through setItem. The static
 * inflate builds a row from the drawer_menu_item layout with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.menu.ExtraMenuItem;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.badging.BadgeFrame;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.IconImageView;

/**
 * Holds the badge frame, container, icon and label of a drawer menu row and its ExtraMenuItem.
 */
public abstract class MenuItemBinding extends ViewDataBinding {
    public final BadgeFrame badge;
    public final LinearLayout container;
    public final IconImageView icon;
    public final CustomFontTextView label;
    /**
     * Only a subclass's setItem can fill this, so getItem returns null until one does.
     */
    protected ExtraMenuItem item;

    protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BadgeFrame badge
        , LinearLayout container
        , IconImageView icon
        , CustomFontTextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

    public abstract void setItem(ExtraMenuItem item);

    public ExtraMenuItem getItem() {
        return item;
    }

    public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast needs the generated binding for drawer_menu_item to be a MenuItemBinding
        // subclass; any other binding class throws ClassCastException here.
        return (MenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.drawer_menu_item,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
