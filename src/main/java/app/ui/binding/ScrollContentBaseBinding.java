/*
 * Abstract binding for a scrolling screen layout that exposes the content and footer layouts, a
 * divider, the footer, title and subtitle texts, a spacer and the ScrollView as public final
 * fields. It also holds a PreloginViewModel for subclasses. The constructor only stores the views
 * it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import app.prelogin.PreloginViewModel;

public abstract class ScrollContentBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final CustomFontTextView footerText;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final Space subtitleSpacer;
    @NonNull
    public final CustomFontTextView subtitle;
    @NonNull
    public final ScrollView scrollView;
    // variables
    protected PreloginViewModel viewModel;

    protected ScrollContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout content
        , LinearLayout footer
        , View divider
        , CustomFontTextView footerText
        , CustomFontTextView headerText
        , Space subtitleSpacer
        , CustomFontTextView subtitle
        , ScrollView svBaseView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.footerLayout = footer;
        this.divider = divider;
        this.footerText = footerText;
        // The headerText argument is stored as titleText and svBaseView as scrollView, so
        // arguments must be passed by position.
        this.titleText = headerText;
        this.subtitleSpacer = subtitleSpacer;
        this.subtitle = subtitle;
        this.scrollView = svBaseView;
    }
}
