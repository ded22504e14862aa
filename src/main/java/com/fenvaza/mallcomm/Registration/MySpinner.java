/*
 * A spinner that reports each finished tap to an optional listener and lets only the release of a
 * touch reach the base spinner's handling.
 */
package com.fenvaza.mallcomm.Registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import widgets.BaseSpinner;

public class MySpinner extends BaseSpinner {

    interface SpinnerClickListener {
        void onSpinnerClicked();
    }

    private SpinnerClickListener clickListener;

    public MySpinner (Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public void setSpinnerClickListener(SpinnerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Every event except ACTION_UP returns true and is swallowed, so the base class only ever
        // sees the release; the listener runs first, when one is set.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null)
                clickListener.onSpinnerClicked();
            return super.onTouch(v, event);
        }
        else {
            return true;
        }

    }
}
