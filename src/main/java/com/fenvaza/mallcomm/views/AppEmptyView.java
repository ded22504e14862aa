package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The empty-state panel of a list: an icon above a title and a subtitle. setShown is its binding
 * adapter; a null flag hides the panel.
 */
public class AppEmptyView extends LinearLayout {

    public AppEmptyView(Context context) {
        super(context);
    }

    public AppEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setShown(AppEmptyView view, Boolean shown) {
        view.setVisibility(shown != null && shown ? VISIBLE : GONE);
    }
}
