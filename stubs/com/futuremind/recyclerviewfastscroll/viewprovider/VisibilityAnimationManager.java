/*
 * Stand-in for com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager
 * (FutureMind recycler-fast-scroll, not served): shows and hides a view by scaling it about a
 * pivot (given as fractions of its size).
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.view.View;

public class VisibilityAnimationManager {

    private static final long DURATION = 200;

    private final View view;
    private final float pivotX;
    private final float pivotY;

    protected VisibilityAnimationManager(View view, float pivotX, float pivotY) {
        this.view = view;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * The library's manager plays animator resources and can delay the hide, while this stub
     * always scales the view over a fixed 200 ms and starts hiding at once.
     */
    public void show() {
        applyPivot();
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    public void hide() {
        applyPivot();
        view.animate().cancel();
        view.animate().scaleX(0f).scaleY(0f).setDuration(DURATION)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }

    private void applyPivot() {
        view.setPivotX(pivotX * view.getMeasuredWidth());
        view.setPivotY(pivotY * view.getMeasuredHeight());
    }

    public static class Builder {
        private final View view;
        private float pivotX = 0.5f;
        private float pivotY = 0.5f;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withPivotX(float pivotX) {
            this.pivotX = pivotX;
            return this;
        }

        public Builder withPivotY(float pivotY) {
            this.pivotY = pivotY;
            return this;
        }

        public VisibilityAnimationManager build() {
            return new VisibilityAnimationManager(view, pivotX, pivotY);
        }
    }
}
