/*
 * Abstract data-binding base for a form screen. The subclass constructor supplies the title,
 * subtitle, container and hint views. The bindable form view model and form state carry the data
 * that a subclass binds into them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.FormUtils.FormState;
import app.viewmodel.FormViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class BaseTextBinding extends ViewDataBinding {

    @NonNull
    public final CustomFontTextView titleView;
    @NonNull
    public final CustomFontTextView subtitleView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CustomFontTextView hintView;

    @Bindable
    protected FormViewModel viewModel;
    @Bindable
    protected FormState formState;

    /**
     * The last argument is stored as hintView; all four views must be non-null to honour the
     * NonNull fields.
     */
    protected BaseTextBinding(Object bindingComponent, View root, int localFieldCount,
                              CustomFontTextView titleView,
                              CustomFontTextView subtitleView,
                              LinearLayout container,
                              CustomFontTextView hint) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.container = container;
        this.hintView = hint;
    }
}
