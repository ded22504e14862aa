/*
 * Bottom sheet behaviour that, while the sheet is expanded or half expanded, lets the base
 * behaviour intercept a touch only when it lands on a HeaderFrame inside the sheet, so touches
 * elsewhere stay with the sheet's content. In the other listed states it defers to
 * BottomSheetBehavior unchanged. fromView returns the behaviour attached to a view and rejects any
 * other behaviour type. hitTestHeader walks the view tree depth first and reuses one Rect per
 * header stored as a view tag.
 */
package com.fenvaza.mallcomm.views.behaviours;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvaza.mallcomm.R;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V>
{
    public CustomBottomSheetBehavior() {}
    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the behaviour of a view and throws IllegalArgumentException when it is a plain
     * BottomSheetBehavior rather than this subclass.
     */
    public static CustomBottomSheetBehavior fromView(View view) {
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        if (!(behavior instanceof CustomBottomSheetBehavior))
            throw new IllegalArgumentException("The view is not associated with "
                    + "BottomSheetBehavior");
        return (CustomBottomSheetBehavior)behavior;
    }

    /**
     * Marker layout: only views of this type count as a drag header in hitTestHeader.
     */
    public static class HeaderFrame extends FrameLayout {
        public HeaderFrame(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Returns true as soon as any HeaderFrame in the subtree contains the point. The point is
     * compared with getHitRect, which is in the header's parent's coordinates.
     */
    private boolean hitTestHeader(int x, int y, View view) {
        if (view instanceof HeaderFrame) {
            // The hit rect is cached on the view as a tag
            Object tagHitRect = view.getTag(R.id.tagHitRectId);
            Rect hitRect;

            if (tagHitRect instanceof Rect)
                hitRect = (Rect)tagHitRect;
            else {
                hitRect = new Rect();
                // Stored on the view so later touches reuse the same Rect instead of allocating
                // one each time.
                view.setTag(R.id.tagHitRectId, hitRect);
            }

            // Refreshed on every call so a header that moved or resized is tested at its current
            // bounds.
            view.getHitRect(hitRect);
            if (hitRect.contains(x, y))
                return true;
        }

        // Children are searched even when the view is a HeaderFrame that missed, so nested headers
        // are still found.
        if (view instanceof ViewGroup) {
            int i = 0;
            while (true) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (i < viewGroup.getChildCount()) {
                    View child = viewGroup.getChildAt(i);
                    if (hitTestHeader(x, y, child))
                        return true;
                    i++;
                } else
                    break;
            }
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // The states listed first keep the stock behaviour, so dragging, settling and collapsed
        // sheets still respond anywhere.
        switch (getState()) {
            case BottomSheetBehavior.STATE_DRAGGING:
            case BottomSheetBehavior.STATE_SETTLING:
            case BottomSheetBehavior.STATE_COLLAPSED:
            case BottomSheetBehavior.STATE_HIDDEN:
                return super.onInterceptTouchEvent(parent, child, event);

            case BottomSheetBehavior.STATE_EXPANDED:
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                // When expanded, only touches on a header frame are passed on
                int hitTestX = Math.round(event.getX());
                int hitTestY = Math.round(event.getY());
                // A touch that misses every header falls through to default and is not
                // intercepted.
                if (hitTestHeader(hitTestX, hitTestY, child))
                    return super.onInterceptTouchEvent(parent, child, event);

            default:
                return false;
        }
    }
}
