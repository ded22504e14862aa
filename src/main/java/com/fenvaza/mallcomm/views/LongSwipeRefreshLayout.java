/*
 * Extends RefreshIndicator so that a pull-to-refresh gesture can end as either a normal refresh or
 * a long refresh. Each touch the superclass accepts goes to handleTouch. Once per gesture,
 * handleTouch schedules a delayed Runnable that switches the indicator into long mode and colour.
 * When the refresh fires, the listener wrapper installed by setOnRefreshListener reads that mode
 * and calls onLongRefresh or onRefresh. reset, onCancel and the refresh itself all cancel the
 * pending Runnable, so the next gesture can schedule a fresh one.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.support.RefreshIndicator;

public class LongSwipeRefreshLayout extends RefreshIndicator {
    /**
     * Delay in milliseconds passed to postDelayed.
     */
    private static final int LONG_REFRESH_DELAY = 1000;
    /**
     * Non-null while a switch to long mode is scheduled; null means the next qualifying touch may
     * schedule one.
     */
    private Runnable pendingLongRefresh;
    private int normalColour = Color.GRAY;
    /**
     * The constructor calls init, which overwrites this literal with the colorPrimary resource, so
     * the literal never shows once construction finishes.
     */
    private int longColour = 0xFFfa0000;
    private boolean refreshing = false;
    private boolean longRefresh = false;
    private boolean longRefreshAvailable = true;

    public interface SwipeListener {
        void onRefresh();
        void onLongRefresh();
    }

    public LongSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    // Logging is disabled.
    private static void log(String tag, String message) {
    }

    // A drag that is still held after LONG_REFRESH_DELAY ms turns the pull into a long refresh.
    public void handleTouch(MotionEvent event) {
        log("LongSwipeRefreshLayout", "onTouch");
        // Only a touch whose MotionEventCompat.getActionMasked value is 2, arriving while nothing is scheduled, starts the
        // timer, so later touches of the same gesture do not restart it; the colour is reset to
        // normal first.
        if (MotionEventCompat.getActionMasked(event) == 2 && pendingLongRefresh == null) {
            setLongRefresh(false);
            // With long refresh turned off, the indicator stays in normal mode and no timer is
            // posted.
            if (longRefreshAvailable) {
                pendingLongRefresh = new Runnable() {
                    @Override
                    public void run() {
                        setLongRefresh(true);
                    }
                };
                postDelayed(pendingLongRefresh, LONG_REFRESH_DELAY);
            }
        }
    }

    public void startRefreshing() {
        log("LongSwipeRefreshLayout", "startRefreshing: " + refreshing);
        // The guard stops setRefreshing(true) from being repeated while already refreshing;
        // stopRefreshing has no guard and always calls through.
        if (!refreshing) {
            refreshing = true;
            setRefreshing(true);
        }
    }

    public void stopRefreshing() {
        log("LongSwipeRefreshLayout", "stopRefreshing: " + refreshing);
        refreshing = false;
        setRefreshing(false);
    }

    @Override
    public void reset() {
        log("LongSwipeRefreshLayout", "reset");
        // Cancelling before clearing the mode stops a pending Runnable from flipping it back to
        // long after the reset.
        cancelLongRefreshTask();
        setLongRefresh(false);
        super.reset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // handleTouch runs only for events the superclass consumed, so ignored touches never start
        // the long-refresh timer.
        if (super.onInterceptTouchEvent(e)) {
            handleTouch(e);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (super.onTouchEvent(event)) {
            handleTouch(event);
            return true;
        }
        return false;
    }

    public void setIsLongRefreshAvailable(boolean available) {
        longRefreshAvailable = available;
    }

    public void setLongRefresh(boolean longRefresh) {
        this.longRefresh = longRefresh;
        // Long mode is shown only through the indicator colour; postInvalidate requests a redraw
        // and may be called from any thread.
        if (longRefresh) {
            setColour(longColour);
        } else {
            setColour(normalColour);
        }
        postInvalidate();
    }

    public void setOnRefreshListener(final LongSwipeRefreshLayout.SwipeListener listener) {
        // A null listener leaves whatever callbacks were installed before untouched.
        if (listener != null) {
            super.setOnRefreshListener(new RefreshIndicator.RefreshCallbacks() {
                @Override
                public void onRefresh() {
                    logMessage("LongSwipeRefreshLayout", "onRefresh, long = " + isLongRefresh(LongSwipeRefreshLayout.this));
                    // Cancelling here stops a late timer from changing the mode after dispatch;
                    // the long flag itself stays set until reset or onCancel clears it.
                    cancelPendingLongRefresh(LongSwipeRefreshLayout.this);
                    if (isLongRefresh(LongSwipeRefreshLayout.this)) {
                        listener.onLongRefresh();
                    } else {
                        listener.onRefresh();
                    }
                }

                @Override
                public void onCancel() {
                    cancelPendingLongRefresh(LongSwipeRefreshLayout.this);
                    setLongRefresh(false);
                }
            });
        }
    }

    public void init() {
        log("LongSwipeRefreshLayout", "init");
        longColour = getContext().getResources().getColor(R.color.colorPrimary);
    }

    private void cancelLongRefreshTask() {
        if (pendingLongRefresh != null) {
            removeCallbacks(pendingLongRefresh);
            pendingLongRefresh = null;
        }
    }

    /**
     * Static accessors give the anonymous callbacks access to private state through an explicit
     * instance.
     */
    static boolean isLongRefresh(LongSwipeRefreshLayout layout) {
        return layout.longRefresh;
    }

    static void cancelPendingLongRefresh(LongSwipeRefreshLayout layout) {
        layout.cancelLongRefreshTask();
    }

    static void logMessage(String tag, String message) {
        log(tag, message);
    }
}
