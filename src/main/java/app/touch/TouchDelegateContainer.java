/*
 * Descendant views register pairs of source view and delegate here, finding this container through
 * findHost, which walks up the view parents. dispatchTouch moves the event into each source's
 * parent coordinates, using its raw screen position, and returns on the first delegate that
 * handles it.
 */
package app.touch;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects touch delegates registered by descendant views and dispatches touch events to them.
 */
public class TouchDelegateContainer implements DelegateHost {
    /**
     * Holds the x and y filled in by getLocationOnScreen, overwritten for each delegate during
     * dispatch.
     */
    private final int[] screenOffset = new int[2];
    private final ArrayList delegates = new ArrayList();

    /**
     * Recurses one parent at a time and returns null past the root when no ancestor implements
     * DelegateHost.
     */
    public static DelegateHost findHost(ViewParent x) {
        if (x instanceof DelegateHost) return (DelegateHost) x;
        if (x != null) return findHost(x.getParent());
        return null;
    }

    @Override
    public void addDelegate(View source, TouchDelegate target) {
        // Duplicates are kept, so a pair added twice is tried twice.
        delegates.add(new Pair(source, target));
    }

    /**
     * Tried in registration order; example: raw (300,500) with a parent at screen (100,200) gives
     * the delegate (200,300).
     */
    public boolean dispatchTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Iterator it = delegates.iterator();
        while (it.hasNext()) {
            Pair entry = (Pair) it.next();
            // Each source must currently have a View parent; otherwise the cast or the call on its
            // parent below throws.
            View view = (View) entry.first;
            TouchDelegate delegate = (TouchDelegate) entry.second;

            // Translate the raw screen coordinates into the coordinate space of the source view's parent.
            ((View) view.getParent()).getLocationOnScreen(screenOffset);
            event.setLocation(event.getRawX() - screenOffset[0], event.getRawY() - screenOffset[1]);

            // A handled event keeps the translated location; the original is restored only when no
            // delegate handles it.
            if (delegate.onTouchEvent(event)) {
                return true;
            }
        }
        event.setLocation(x, y);
        return false;
    }
}
