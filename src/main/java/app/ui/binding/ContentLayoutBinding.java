/*
 * Holds, as public final fields, the eighteen views of a ReportViewModel layout so subclasses and
 * callers can reach them without lookups, plus a protected ReportViewModel variable. The
 * constructor passes the binding component, root and local field count to ViewDataBinding, then
 * stores each view argument in one field. Nothing is bound here; reading the model and updating
 * views belongs to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.report.ReportViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

/**
 * Base holding every view a ReportViewModel layout binds. The viewModel field is left for
 * subclasses to assign.
 */
public abstract class ContentLayoutBinding extends ViewDataBinding {

    // views
    public final CustomFontTextView noteLabel;
    public final CustomFontTextView noteText;
    public final CustomFontTextView callView;
    public final CustomFontTextView detailsText;
    public final LinearLayout actionLayout;
    public final CustomFontTextView actionButton;
    public final CustomFontTextView revokeButton;
    public final WebImageView image;
    public final LinearLayout footerLayout;
    public final LinearLayout hoursLayout;
    public final CustomFontTextView hoursView;
    public final CustomFontTextView subtitleText;
    public final LinearLayout phoneLayout;
    public final CustomFontTextView phoneView;
    public final CustomFontTextView descriptionText;
    public final LinearLayout priceLayout;
    public final ScrollView scrollView;
    public final CustomFontTextView titleText;
    // variables
    protected ReportViewModel viewModel;

    /**
     * Views are matched by position, and several parameter names differ from the fields they fill.
     * The fourth argument (descriptionView) becomes detailsText, the fifteenth (priceView) becomes
     * descriptionText, and the email label and view become actionButton and revokeButton, so a
     * subclass must follow this parameter order.
     */
    protected ContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomFontTextView addressLabel
        , CustomFontTextView addressView
        , CustomFontTextView callView
        , CustomFontTextView descriptionView
        , LinearLayout detailsLayout
        , CustomFontTextView emailLabel
        , CustomFontTextView emailView
        , WebImageView logoView
        , LinearLayout footerLayout
        , LinearLayout hoursLayout
        , CustomFontTextView hoursView
        , CustomFontTextView faxView
        , LinearLayout phoneLayout
        , CustomFontTextView phoneView
        , CustomFontTextView priceView
        , LinearLayout priceLayout
        , ScrollView scrollView
        , CustomFontTextView titleView
        ) {
        // _localFieldCount sets how many observable slots a subclass may register through
        // ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.noteLabel = addressLabel;
        this.noteText = addressView;
        this.callView = callView;
        this.detailsText = descriptionView;
        this.actionLayout = detailsLayout;
        this.actionButton = emailLabel;
        this.revokeButton = emailView;
        this.image = logoView;
        this.footerLayout = footerLayout;
        this.hoursLayout = hoursLayout;
        this.hoursView = hoursView;
        this.subtitleText = faxView;
        this.phoneLayout = phoneLayout;
        this.phoneView = phoneView;
        this.descriptionText = priceView;
        this.priceLayout = priceLayout;
        this.scrollView = scrollView;
        this.titleText = titleView;
    }

}
