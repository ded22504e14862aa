/*
 * Resizes and shifts the first child so that it is centred on the width from
 * CenteringTextLayout.getScreenWidth while staying inside this layout. setEnableCentering switches
 * instead to a wrap-content child at the left edge.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CenteringFrameLayout extends FrameLayout {

    public CenteringFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean centeringEnabled = true;

    private final int[] location = new int[2];

    private void applyChildLayout(int leftMargin, int width) {

        View child = getChildAt(0);

        if (child != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();

            // The params are updated, and a layout requested, only on a real change, so calling
            // this from onLayout settles instead of looping.
            if (params.leftMargin != leftMargin || params.width != width) {
                params.leftMargin = leftMargin;
                params.width = width;

                child.setLayoutParams(params);
                requestLayout();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        if (getChildCount() > 0) {
            if (centeringEnabled) {
                float width = CenteringTextLayout.getScreenWidth(this);
                float ownerWidth = getWidth();

                getLocationInWindow(location);
                float globalX = location[0];

                float centerX = width / 2;
                // The child may reach from the centre only as far as this layout's nearer edge;
                // for example, with width 1080 and this layout at x 200 and 600 px wide, the
                // half-width is 260, giving a 520 px child with left margin 80 that spans 280 to
                // 800.
                float marginLeft = Math.min(centerX - globalX, globalX + ownerWidth - centerX);

                float textWidth = Math.min(ownerWidth, marginLeft * 2);

                int targetLeftMargin = (int) (centerX - (textWidth / 2) - globalX);

                applyChildLayout(targetLeftMargin, (int) textWidth);
            } else {
                applyChildLayout(0, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public void setEnableCentering(boolean value) {
        centeringEnabled = value;
        requestLayout();
    }
}
