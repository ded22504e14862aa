/*
 * An image view that can draw a shared call-to-action overlay bitmap beneath its own image and
 * send clicks to an overlay listener. setOverlayClickListener turns the overlay on and stores the
 * listener. onDraw decodes the bitmap lazily into a static field, scales it to fit, centres it,
 * and then lets the normal image draw on top. When a listener is set, onTouchEvent swallows the
 * whole first gesture and fires the listener on release; later releases fire it and also pass
 * through to normal view handling.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.R;

public class MallcommImageView extends AppCompatImageView {
    /**
     * Decoded once and shared by every instance; it stays null if decoding fails, in which case
     * nothing is drawn and decoding is retried on the next draw.
     */
    static Bitmap overlayBitmap;
    private View.OnClickListener clickListener;
    boolean overlayEnabled = false;
    /**
     * Becomes true at the first ACTION_UP while a listener is set; clearOverlay resets it, so the
     * next gesture is swallowed again.
     */
    private boolean clickConsumed = false;

    public void showRetry(View.OnClickListener listener) { setOverlayClickListener(listener); }
    public void hideRetry() { clearOverlay(); }

    public void clearOverlay() {
        overlayEnabled = false;
        clickConsumed = false;
        clickListener = null;
    }

    public void setOverlayClickListener(View.OnClickListener listener) {
        overlayEnabled = true;
        clickListener  = listener;
        // Requests both layout and redraw so the overlay shows without waiting for another change.
        requestLayout();
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (overlayEnabled) {
            if (overlayBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution.
                options.inSampleSize = 1;
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cta_overlay, options);
            }
            if (overlayBitmap != null) {
                int bitmapWidth         = overlayBitmap.getWidth();
                int bitmapHeight        = overlayBitmap.getHeight();
                int viewWidth           = this.getWidth();
                int viewHeight          = this.getHeight();
                int displayedWidth      = this.getWidth();
                // Fits the width first and keeps the aspect ratio. For example, a 200x100 bitmap
                // in a 400x300 view becomes 400x200 at offset (0,50); in a 400x150 view the height
                // of 200 exceeds 150, so it becomes 300x150 at offset (50,0).
                int displayedHeight     = displayedWidth * bitmapHeight / bitmapWidth;
                if (displayedHeight > this.getHeight()) {
                    displayedHeight = this.getHeight();
                    displayedWidth = displayedHeight * bitmapWidth / bitmapHeight;
                }
                int deltaX = (viewWidth - displayedWidth) / 2;
                int deltaY = (viewHeight - displayedHeight) / 2;
                Rect src = new Rect(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
                Rect dest = new Rect(deltaX, deltaY, deltaX + displayedWidth, deltaY + displayedHeight);
                Paint paint = new Paint();
                canvas.drawBitmap(overlayBitmap, src, dest, paint);
            }
        }
        // The overlay is drawn before super.onDraw, so the view's own image paints over it.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        if (clickListener != null) {
            // After the first click has been consumed, each release still fires the listener, but
            // the event also reaches the normal handling and its result is returned.
            if (clickConsumed) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickListener.onClick(this);
                }
                result = super.onTouchEvent(event);
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickConsumed = true;
                    clickListener.onClick(this);
                }
                // Returning true for every event of the first gesture keeps the rest of that
                // gesture coming here, and the normal handling is skipped entirely.
                result = true;
            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    public MallcommImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallcommImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
