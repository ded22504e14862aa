/*
 * Abstract base for a scrolling layout binding that holds the prelogin view model for subclasses
 * to bind. It exposes a container, a divider, title and subtitle text, a spacer and a scroll view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.prelogin.PreloginViewModel;

public abstract class ScrollContentBinding extends androidx.databinding.ViewDataBinding {
    public final LinearLayout container;
    public final View divider;
    public final CustomFontTextView titleText;
    public final Space spacer;
    public final CustomFontTextView subtitleText;
    public final ScrollView scrollView;
    protected PreloginViewModel viewModel;

    /**
     * The subclass supplies each view, and each is stored as given in a public final field.
     */
    protected ScrollContentBinding(Object bindingComponent, View root_, int localFieldCount, LinearLayout container, View divider, CustomFontTextView titleText, Space spacer, CustomFontTextView subtitleText, ScrollView scrollView) {
        super(bindingComponent, root_, localFieldCount);
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
    }
}
