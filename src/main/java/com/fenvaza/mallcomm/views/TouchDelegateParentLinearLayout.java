/*
 * A linear layout that hosts touch delegates for its children through a TouchDelegateContainer.
 * addDelegate registers a child together with its delegate. onTouchEvent offers each event to the
 * container first and falls back to normal layout handling only when the container does not
 * consume it.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;

import app.touch.DelegateHost;
import app.touch.TouchDelegateContainer;

public class TouchDelegateParentLinearLayout extends LinearLayout implements DelegateHost {
    private final TouchDelegateContainer touchDelegateHelper;

    public TouchDelegateParentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchDelegateHelper = new TouchDelegateContainer();
    }

    @Override
    public void addDelegate(View view, TouchDelegate td) {
        touchDelegateHelper.addDelegate(view, td);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The container sees each event before the layout's own handling, so an event a delegate
        // consumes stops here.
        if (touchDelegateHelper.dispatchTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
