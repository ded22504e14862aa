/*
 * Base for a web content binding. It exposes a web view that does not scroll horizontally, a
 * progress bar, and an HTML content item kept as the bound settings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import app.content.HtmlContentItem;
import com.fenvaza.mallcomm.views.NoHorizontallScrollWebView;

public abstract class AbstractWebViewBinding extends ViewDataBinding {
    /**
     * The HTML content item is stored here for subclasses; this class never reads it.
     */
    protected HtmlContentItem settings;
    public final NoHorizontallScrollWebView webView;
    public final ProgressBar progressBar;

    protected AbstractWebViewBinding(Object obj, View view, int localFieldCount, NoHorizontallScrollWebView noHorizontallScrollWebView, ProgressBar progressBar) {
        super(obj, view, localFieldCount);
        this.webView = noHorizontallScrollWebView;
        this.progressBar = progressBar;
    }
}
