/*
 * Abstract data-binding base for a bar of three non-null DrawableImageView icons. It holds a
 * bindable BadgeViewModel and a bindable selected index for subclasses to bind, and its
 * constructor stores the three icons after forwarding the first three arguments.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.DrawableImageView;

import app.content.BadgeViewModel;

public abstract class IconBarBinding extends ViewDataBinding {

    @NonNull
    public final DrawableImageView firstIcon;
    @NonNull
    public final DrawableImageView secondIcon;
    @NonNull
    public final DrawableImageView thirdIcon;

    @Bindable
    protected BadgeViewModel badgeViewModel;

    @Bindable
    protected int selectedIndex;

    /**
     * Binding for the icon bar
     */
    protected IconBarBinding(Object bindingComponent, View root, int localFieldCount, DrawableImageView firstIcon, DrawableImageView secondIcon, DrawableImageView thirdIcon) {
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    /**
     * Subclasses decide how a new badge model is stored and applied.
     */
    public abstract void setBadgeViewModel(@Nullable BadgeViewModel model);
}
