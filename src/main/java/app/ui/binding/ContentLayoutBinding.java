package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.report.ReportViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

/**
 * Base holding every view a ReportViewModel layout binds. The presenter field is left for
 * subclasses to assign.
 */
public abstract class ContentLayoutBinding extends ViewDataBinding {

    // views
    public final CustomFontTextView addressLabel;
    public final CustomFontTextView addressView;
    public final CustomFontTextView callView;
    public final CustomFontTextView descriptionView;
    public final LinearLayout detailsLayout;
    public final CustomFontTextView emailLabel;
    public final CustomFontTextView emailView;
    public final WebImageView logoView;
    public final LinearLayout footerLayout;
    public final LinearLayout hoursLayout;
    public final CustomFontTextView hoursView;
    public final CustomFontTextView faxView;
    public final LinearLayout phoneLayout;
    public final CustomFontTextView phoneView;
    public final CustomFontTextView priceView;
    public final LinearLayout priceLayout;
    public final ScrollView scrollView;
    public final CustomFontTextView titleView;
    // variables
    protected ReportViewModel presenter;

    /**
     * Views are assigned once and are final. Argument order must match the parameter list, because
     * many arguments share a type and a swap compiles but binds the wrong view.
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
        // _localFieldCount sizes the observable slots that subclasses may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.addressLabel = addressLabel;
        this.addressView = addressView;
        this.callView = callView;
        this.descriptionView = descriptionView;
        this.detailsLayout = detailsLayout;
        this.emailLabel = emailLabel;
        this.emailView = emailView;
        this.logoView = logoView;
        this.footerLayout = footerLayout;
        this.hoursLayout = hoursLayout;
        this.hoursView = hoursView;
        this.faxView = faxView;
        this.phoneLayout = phoneLayout;
        this.phoneView = phoneView;
        this.priceView = priceView;
        this.priceLayout = priceLayout;
        this.scrollView = scrollView;
        this.titleView = titleView;
    }

}
