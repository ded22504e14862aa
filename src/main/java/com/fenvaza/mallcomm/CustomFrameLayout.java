package com.fenvaza.mallcomm;

import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {

    private int maxWidth;

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomFrameLayout);
            // Attribute index 0 of the styleable; a missing attribute yields 0, which onMeasure
            // treats as no cap.
            maxWidth = a.getDimensionPixelSize(0, 0);

            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A non-zero value caps the measured width
        if (maxWidth != 0) {
            // The parent's width constraint is kept but never exceeds maxWidth pixels; AT_MOST lets
            // children be narrower but never wider. The parent's height spec is passed through.
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int cappedWidth = widthMode == View.MeasureSpec.UNSPECIFIED ? maxWidth : Math.min(widthSize, maxWidth);
            int cappedMode = widthMode == View.MeasureSpec.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(cappedWidth, cappedMode), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
