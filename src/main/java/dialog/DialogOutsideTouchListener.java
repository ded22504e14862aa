/*
 * Forwards touches that fall outside a dialog's content area to the dialog as outside touches. The
 * constructor records the frame's origin and the window touch slop. onTouch rebuilds the content
 * bounds in the event's coordinates and lets touches inside them pass through. Any other touch
 * reaches Dialog.onTouchEvent as a rewritten copy.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogOutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int top;
    private final int left;
    private final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect frame) {
        this.dialog = dialog;
        left = frame.left;
        top = frame.top;
        // Used only on older platforms, to move the forwarded event beyond the slop region.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        // Content bounds are shifted by the frame origin to match event coordinates; e.g. frame
        // left 20, content left 10 and width 300 give an x range of 30 to 330.
        int decorLeft = left + contentView.getLeft();
        int decorRight = decorLeft + contentView.getWidth();
        int decorTop = top + contentView.getTop();
        int decorBottom = decorTop + contentView.getHeight();
        RectF decorFrame = new RectF(decorLeft, decorTop, decorRight, decorBottom);
        if (decorFrame.contains(event.getX(), event.getY())) {
            // Returning false leaves touches on the content to normal view dispatch.
            return false;
        }

        // A copy is changed so the caller's event keeps its own action and location.
        MotionEvent translated = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            translated.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Older platforms only treat a down event outside the touch slop as an outside touch
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            translated.setAction(MotionEvent.ACTION_DOWN);
            // Every forwarded event becomes a down at a point past the slop on both axes; e.g.
            // slop 16 gives (-17, -17).
            translated.setLocation(-1 - touchSlop, -1 - touchSlop);
        }
        view.performClick();
        // Whether the touch counts as consumed is decided by the dialog.
        return dialog.onTouchEvent(translated);
    }
}
