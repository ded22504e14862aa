/*
 * Abstract data-binding base for a scrolling layout; its constructor stores a root custom layout,
 * an inner list layout, a divider, title and subtitle text views, a spacer and the scroll view in
 * final fields, with a PreloginViewModel slot for the layout's variable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.CustomLinearLayout;

import app.prelogin.PreloginViewModel;

public abstract class ScrollLayoutBinding extends ViewDataBinding {
    public final LinearLayout list;
    public final View divider;
    public final CustomLinearLayout root;
    public final ScrollView scroll;
    public final Space spacer;
    public final CustomFontTextView subtitle;
    public final CustomFontTextView title;
    /**
     * mPresenter has no setter here, so subclasses assign it.
     */
    protected PreloginViewModel mPresenter;

    /**
     * Parameters come in a different order from the field declarations, so the mapping below goes
     * by position; of the two CustomFontTextView arguments, the first becomes title and the second
     * subtitle.
     */
    protected ScrollLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomLinearLayout customLinearLayout, LinearLayout linearLayout, View view, CustomFontTextView customFontTextView, Space space, CustomFontTextView customFontTextView2, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = customLinearLayout;
        this.list = linearLayout;
        this.divider = view;
        this.title = customFontTextView;
        this.spacer = space;
        this.subtitle = customFontTextView2;
        this.scroll = scrollView;
    }
}
