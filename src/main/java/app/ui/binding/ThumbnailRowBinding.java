/*
 * Abstract base for a row with an icon, a web image and three text views, plus the HeaderItem that
 * subclasses bind. HeaderItemBinding fills these views from its mapBindings slots and writes mItem
 * in setItem.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.items.HeaderItem;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public abstract class ThumbnailRowBinding extends ViewDataBinding {
    protected HeaderItem mItem;
    public final AppCompatImageView mIconView;
    public final WebImageView mWebImage;
    public final CustomFontTextView mTitleView;
    public final CustomFontTextView mSubtitleView;
    public final CustomFontTextView mDetailView;
    /**
     * Title, subtitle and detail share one type, so a caller that swaps them still compiles but
     * shows each text in the wrong view.
     */
    protected ThumbnailRowBinding(Object obj, View view, int i, AppCompatImageView iconView, WebImageView webImage, CustomFontTextView titleView, CustomFontTextView subtitleView, CustomFontTextView detailView) {
        super(obj, view, i);
        this.mIconView = iconView;
        this.mWebImage = webImage;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mDetailView = detailView;
    }
}
