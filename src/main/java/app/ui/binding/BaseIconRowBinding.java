/*
 * Abstract base for an icon row. It stores an icon view and two text views handed in by a
 * subclass, and keeps an EmptyStateViewModel field that subclasses fill through their own
 * setIconModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import listitems.EmptyStateViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.IconImageView;

public abstract class BaseIconRowBinding extends ViewDataBinding {
    /**
     * The view references are final, so they are fixed at construction and cannot be swapped
     * later.
     */
    public final IconImageView icon;
    public final CustomFontTextView titleView;
    public final CustomFontTextView subtitleView;
    protected EmptyStateViewModel iconModel;

    protected BaseIconRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconImageView icon, CustomFontTextView titleView, CustomFontTextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public abstract void setIconModel(@Nullable EmptyStateViewModel iconModel);

}
