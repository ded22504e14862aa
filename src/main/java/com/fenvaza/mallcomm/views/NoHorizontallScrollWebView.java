/*
 * A WebView held at horizontal offset zero: each constructor hides the horizontal scroll bar, and
 * both scroll hooks pass on only the vertical position, so any sideways scroll lands back at x =
 * 0.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that scrolls only vertically: content wider than the view is not scrolled sideways.
 */
public class NoHorizontallScrollWebView extends WebView {

    public NoHorizontallScrollWebView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public NoHorizontallScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public NoHorizontallScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void scrollTo(int x, int y) {
        // The requested x is dropped, so scrollTo(120, 400) ends at (0, 400).
        super.scrollTo(0, y);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(0, scrollY, clampedX, clampedY);
    }
}
