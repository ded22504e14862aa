/*
 * Abstract binding base that holds seven view references for a prelogin layout and a
 * PreloginViewModel field; subclass constructors supply the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class PreloginLayoutBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final View divider;
    public final CustomFontTextView footerText;
    public final ScrollView scrollView;
    public final Space spacer;
    public final CustomFontTextView subtitleText;
    public final CustomFontTextView titleText;
    protected PreloginViewModel viewModel;

    /**
     * The parameter order differs from the field declaration order: after the divider come the
     * title, subtitle, spacer, footer and scroll view, so callers must pass views in that
     * sequence.
     */
    protected PreloginLayoutBinding(Object object, View view, int n, LinearLayout linearLayout, View view2, CustomFontTextView customFontTextView, CustomFontTextView customFontTextView2, Space space, CustomFontTextView customFontTextView3, ScrollView scrollView) {
        super(object, view, n);
        this.rootLayout = linearLayout;
        this.divider = view2;
        this.titleText = customFontTextView;
        this.subtitleText = customFontTextView2;
        this.spacer = space;
        this.footerText = customFontTextView3;
        this.scrollView = scrollView;
    }
}
