/*
 * Abstract base exposing nine layout views, among them a progress bar, header texts and a scroll
 * view, plus a protected PreloginViewModel for subclasses. The constructor passes the component,
 * root and local field count to ViewDataBinding and stores each view argument in the field of the
 * same name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class ProgressBaseBinding extends ViewDataBinding {

    // views
    public final LinearLayout contentLayout;
    public final View background;
    public final LinearLayout headerLayout;
    public final CustomFontTextView subtitleView;
    public final Space spacer;
    public final CustomFontTextView titleView;
    public final View divider;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    // variables
    protected PreloginViewModel progressModel;

    /**
     * Views are matched by position, so a subclass passes contentLayout first and scrollView last.
     */
    protected ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout contentLayout
        , View background
        , LinearLayout headerLayout
        , CustomFontTextView subtitleView
        , Space spacer
        , CustomFontTextView titleView
        , View divider
        , ProgressBar progressBar
        , ScrollView scrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.background = background;
        this.headerLayout = headerLayout;
        this.subtitleView = subtitleView;
        this.spacer = spacer;
        this.titleView = titleView;
        this.divider = divider;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
    }

}
