/*
 * Abstract data-binding base that takes three text views already resolved by the subclass and
 * exposes them as public final fields. It also holds a comment-item view model, which the subclass
 * binds into those views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import app.dialog.CommentItem;

public abstract class BaseTextBinding3 extends ViewDataBinding {
    public final CustomFontTextView labelView;
    public final CustomFontTextView subtitleView;
    public final CustomFontTextView valueView;
    protected CommentItem viewModel;

    protected BaseTextBinding3(Object component, View view, int localFieldCount, CustomFontTextView labelView2, CustomFontTextView subtitleView2, CustomFontTextView valueView2) {
        super(component, view, localFieldCount);
        this.labelView = labelView2;
        this.subtitleView = subtitleView2;
        this.valueView = valueView2;
    }
}
