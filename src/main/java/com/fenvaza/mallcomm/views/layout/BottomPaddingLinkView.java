/*
 * View that copies its own bottom padding onto a view in its parent whose resource id comes from
 * its XML attributes. The id is read in the constructor; the target is looked up in the parent on
 * a layout pass and cached once found. Each later layout copies the padding again when it is
 * positive and differs from the target's.
 */
package com.fenvaza.mallcomm.views.layout;

import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.fenvaza.mallcomm.MallcommApplication;

public class BottomPaddingLinkView extends View
{
    /**
     * 0 means no target is linked, and nothing is copied.
     */
    int paddingTargetId = 0;
    View paddingTarget = null;

    public BottomPaddingLinkView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    // Copies this view's bottom padding to the linked sibling view
    private void applyBottomPadding()
    {
        // The lookup repeats each layout until it succeeds, and findViewById searches the parent's
        // whole subtree, not just direct children.
        if (paddingTargetId != 0 && paddingTarget == null) {
            ViewParent viewParent = this.getParent();

            if (viewParent instanceof ViewGroup) {
                paddingTarget = ((ViewGroup) viewParent).findViewById(paddingTargetId);
            }
        }

        if (paddingTarget != null) {
            int myPaddingBottom = this.getPaddingBottom();

            // A bottom padding of 0 is never copied, so the target keeps its own value. With 24px
            // here, the target gets bottom 24 and keeps its left, top and right.
            if (paddingTarget.getPaddingBottom() != myPaddingBottom && myPaddingBottom > 0) {
                paddingTarget.setPadding(paddingTarget.getPaddingLeft(), paddingTarget.getPaddingTop(), paddingTarget.getPaddingRight(), myPaddingBottom);
            }
        }
    }

    public void readAttributes(Context context, AttributeSet attrSet)
    {
        if (attrSet != null) {
            TypedArray a = context.obtainStyledAttributes(attrSet, StyleableIds.BottomPaddingLinkView);
            // Reads the first styleable attribute as a resource id, defaulting to 0 when absent.
            paddingTargetId = a.getResourceId(0, 0);
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Errors while linking padding are logged so they never escape the layout pass.
        try {
            applyBottomPadding();
        }
        catch (Exception e) {
            MallcommApplication.logException(e);
        }
    }
}
