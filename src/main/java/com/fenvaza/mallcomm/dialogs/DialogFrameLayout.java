package com.fenvaza.mallcomm.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame of the dialog and bottom-sheet wrappers that holds the shown item's view. setContent
 * replaces whatever the frame held with the given view.
 */
public class DialogFrameLayout extends FrameLayout {

    public DialogFrameLayout(Context context) {
        super(context);
    }

    public DialogFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(View content) {
        removeAllViews();
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
