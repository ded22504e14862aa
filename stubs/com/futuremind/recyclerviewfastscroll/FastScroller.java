/*
 * Stand-in for com.futuremind.recyclerviewfastscroll.FastScroller (FutureMind recycler-fast-scroll,
 * not served): the scroller view that holds the handle and bubble its view provider makes. Only
 * what the app's provider uses is here: the provider link and the orientation.
 */
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;

public class FastScroller extends LinearLayout {

    private ScrollerViewProvider viewProvider;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the bubble and handle views from the provider.
     */
    public void setViewProvider(ScrollerViewProvider viewProvider) {
        removeAllViews();
        this.viewProvider = viewProvider;
        viewProvider.setFastScroller(this);
        addView(viewProvider.provideBubbleView(this));
        addView(viewProvider.provideHandleView(this));
    }

    public boolean isVertical() {
        return getOrientation() == VERTICAL;
    }
}
