/*
 * A TouchDelegate that offers each event to its child delegates in insertion order and stops at
 * the first that handles it; its own bounds are an empty Rect.
 */
package app.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositeTouchDelegate extends TouchDelegate {
    private final List delegates = new ArrayList();

    public CompositeTouchDelegate(View x) {
        super(new Rect(), x);
    }

    public void addDelegate(TouchDelegate x) {
        delegates.add(x);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        for (Object obj : this.delegates) {
            TouchDelegate d = (TouchDelegate) obj;
            // A delegate may move the event's location, so the original coordinates are restored
            // before every call; after a handled event the location stays as that delegate left
            // it.
            event.setLocation(x, y);
            if (d.onTouchEvent(event)) return true;
        }
        return false;
    }
}
