/*
 * Abstract binding base that holds a WebContentView, three text views and a DateRangeTextItem view
 * model; StreamDetailsBinding2 passes the views in and sets the view model through
 * setStreamDetails.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.content.DateRangeTextItem;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public abstract class WebDetailsBinding extends ViewDataBinding {

    public final WebContentView webContent;
    public final CustomFontTextView titleText;
    public final CustomFontTextView subtitleText;
    public final CustomFontTextView bodyText;
    protected DateRangeTextItem viewModel;

    /**
     * Views are taken in the order web content, title, subtitle, body, so subclasses must pass
     * their mapped slots in that sequence.
     */
    protected WebDetailsBinding(Object object, View view, int n, WebContentView webContentView, CustomFontTextView customFontTextView, CustomFontTextView customFontTextView2, CustomFontTextView customFontTextView3) {
        super(object, view, n);
        this.webContent = webContentView;
        this.titleText = customFontTextView;
        this.subtitleText = customFontTextView2;
        this.bodyText = customFontTextView3;
    }
}
