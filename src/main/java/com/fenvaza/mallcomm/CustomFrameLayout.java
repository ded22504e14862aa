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
        // A non-zero value caps the measured height
        if (maxWidth != 0) {
            // The parent's height spec is discarded here: AT_MOST lets children be shorter than
            // maxWidth pixels but never taller.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
