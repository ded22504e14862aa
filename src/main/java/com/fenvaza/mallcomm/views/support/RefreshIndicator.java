package com.fenvaza.mallcomm.views.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout that also tells its listener when a pull is let go before it triggers
 * a refresh (onCancel), and gives subclasses a reset hook that runs whenever the indicator goes
 * back to rest.
 */
public class RefreshIndicator extends SwipeRefreshLayout {

    public interface RefreshCallbacks {
        void onRefresh();

        void onCancel();
    }

    private RefreshCallbacks callbacks;

    public RefreshIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (callbacks != null) {
                callbacks.onRefresh();
            }
        });
    }

    public void setOnRefreshListener(RefreshCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setColour(int colour) {
        setColorSchemeColors(colour);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        // A pull released short of the refresh distance leaves the layout not refreshing.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !isRefreshing()) {
            if (callbacks != null) {
                callbacks.onCancel();
            }
            reset();
        }
        return handled;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing) {
            reset();
        }
    }

    /**
     * Runs when the indicator goes back to rest; stops any animation still running on it.
     */
    public void reset() {
        clearAnimation();
    }

    public void startRefresh() {
        setRefreshing(true);
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void showRefreshing() {
        setRefreshing(true);
    }

    public void hideRefreshing() {
        setRefreshing(false);
    }
}
