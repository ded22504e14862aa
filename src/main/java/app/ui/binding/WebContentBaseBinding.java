/*
 * Abstract base holding a title text view and a WebContentView, plus a protected StreamViewModel
 * for subclasses to bind. The constructor takes webView before titleView, so subclasses must pass
 * the views in that order.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.StreamViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public abstract class WebContentBaseBinding extends ViewDataBinding {

    // views
    public final CustomFontTextView titleView;
    public final WebContentView webView;
    // variables
    protected StreamViewModel content;

    protected WebContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebContentView webView
        , CustomFontTextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.titleView = titleView;
    }

}
