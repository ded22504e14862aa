/*
 * Holds the views of a prelogin progress layout (a container, a divider, a footer and two progress
 * bars) plus the PreloginViewModel that a subclass binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public abstract class ProgressLayoutBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final View divider;
    public final LinearLayout footer;
    public final ProgressBar progress;
    public final ProgressBar progressSecond;
    protected PreloginViewModel viewModel;

    /**
     * Each argument is kept in its matching public final field; the two ProgressBar arguments
     * become progress and then progressSecond, in that order.
     */
    protected ProgressLayoutBinding(Object obj, View view, int i, LinearLayout linearLayout, View divider, LinearLayout linearLayout2, ProgressBar progressBar, ProgressBar progressBar2) {
        super(obj, view, i);
        this.container = linearLayout;
        this.divider = divider;
        this.footer = linearLayout2;
        this.progress = progressBar;
        this.progressSecond = progressBar2;
    }
}
