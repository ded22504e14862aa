/*
 * Abstract data-binding base for an image-with-label layout. The subclass constructor supplies the
 * image and label views. The bindable item model and index hold the data that a subclass binds
 * into them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.content.ListItemModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public abstract class BaseImageBinding extends ViewDataBinding {

    // image
    @NonNull
    public final WebImageView image;
    // label
    @NonNull
    public final CustomFontTextView label;


    // item model info
    @Bindable
    protected ListItemModel itemModel;
    /**
     * An int index, which reads as zero until a subclass sets it.
     */
    @Bindable
    protected int index;

    protected BaseImageBinding(Object bindingComponent, View root, int localFieldCount,
                               WebImageView image,
                               CustomFontTextView label) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.label = label;
    }
}
