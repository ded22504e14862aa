/*
 * Base for a stream details binding. It exposes a title view and a subtitle view and keeps an item
 * model that subclasses bind through setStreamDetails.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.ItemModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class AbstractStreamDetailsBinding extends ViewDataBinding {
    protected ItemModel details;
    public final CustomFontTextView titleView;
    public final CustomFontTextView subtitleView;

    protected AbstractStreamDetailsBinding(Object obj, View view, int localFieldCount, CustomFontTextView customFontTextView, CustomFontTextView customFontTextView2) {
        super(obj, view, localFieldCount);
        this.titleView = customFontTextView;
        this.subtitleView = customFontTextView2;
    }

    /**
     * Subclasses store the model, mark it dirty and request a rebind.
     */
    public abstract void setStreamDetails(ItemModel streamDetails);
}
