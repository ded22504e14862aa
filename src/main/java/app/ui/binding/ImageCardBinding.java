/*
 * Abstract binding base for a card with a WebImageView, holding an integer counter, an
 * ItemDelegate and an OrderItem. OrderCardBinding fills these fields through its setters and reads
 * the OrderItem when it binds.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.WebImageView;

import app.ordering.OrderItem;
import app.list.ItemDelegate;

abstract public class ImageCardBinding extends ViewDataBinding {

    // fields
    protected int counter;

    // view model
    protected ItemDelegate viewModel;

    // order item
    protected OrderItem item;
    // image view
    @NonNull
    public final WebImageView image;

    // constructor
    protected ImageCardBinding(Object component, View view, int count, WebImageView imageView) {
        super(component, view, count);
        image = imageView;
    }

}
