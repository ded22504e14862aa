package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The action bar's title text, centred on the screen by its CenteringFrameLayout parent; it can
 * tell when its text does not fit (is cut off with an ellipsis).
 */
public class CenteringTextLayout extends AppCompatTextView {

    public CenteringTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width of the window the view is in, or of the screen before the view is attached.
     */
    public static float getScreenWidth(View view) {
        View root = view.getRootView();
        if (root != null && root.getWidth() > 0) {
            return root.getWidth();
        }
        return getAvailableWidth(view);
    }

    /**
     * The screen width in pixels.
     */
    public static int getAvailableWidth(View view) {
        return view.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when any line of the laid-out text was shortened with an ellipsis.
     */
    public boolean isTruncated() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getEllipsisCount(i) > 0) {
                return true;
            }
        }
        return false;
    }
}
