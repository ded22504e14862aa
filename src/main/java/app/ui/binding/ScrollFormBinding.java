/*
 * Abstract binding base that keeps six views of a scrolling form and a PreloginViewModel; its
 * constructor only stores the views it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class ScrollFormBinding extends ViewDataBinding {
    public final LinearLayout mContainer;
    public final View mDividerView;
    public final CustomFontTextView mTitleView;
    public final Space mSpacer;
    public final CustomFontTextView mFooterView;
    public final ScrollView mScrollView;
    protected PreloginViewModel mViewModel;

    /**
     * Arguments are matched by position. Title and footer share the type CustomFontTextView, so
     * swapping them would still compile but would bind each to the other's view.
     */
    protected ScrollFormBinding(Object obj, View view, int i, LinearLayout container, View dividerView, CustomFontTextView titleView, Space spacer, CustomFontTextView footerView, ScrollView scrollView) {
        super(obj, view, i);
        this.mContainer = container;
        this.mDividerView = dividerView;
        this.mTitleView = titleView;
        this.mSpacer = spacer;
        this.mFooterView = footerView;
        this.mScrollView = scrollView;
    }
}
