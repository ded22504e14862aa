/*
 * Abstract data-binding base for a card layout. A subclass constructor hands in the five views it
 * has found, and these stay fixed for the binding's lifetime. The bindable card model and position
 * hold the data that a subclass binds into those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.content.OfferItemViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.ToggleImageView;
import com.fenvaza.mallcomm.views.WebImageView;

public abstract class BaseCardBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned once in the constructor, so a subclass must pass
     * non-null views of exactly these types.
     */
    @NonNull
    public final RelativeLayout cardLayout;
    @NonNull
    public final WebImageView image;
    @NonNull
    public final ToggleImageView toggle;
    @NonNull
    public final CustomFontTextView titleView;
    @NonNull
    public final CustomFontTextView subtitleView;

    // card info
    @Bindable
    protected OfferItemViewModel cardModel;
    /**
     * A plain int, so it reads as zero until a subclass assigns it.
     */
    @Bindable
    protected int position;

    protected BaseCardBinding(Object bindingComponent, View root, int localFieldCount,
                              RelativeLayout cardLayout,
                              WebImageView image,
                              ToggleImageView toggle,
                              CustomFontTextView titleView,
                              CustomFontTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.cardLayout = cardLayout;
        this.image = image;
        this.toggle = toggle;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
