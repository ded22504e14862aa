/*
 * Abstract CustomItemAnimator subclass that holds one shared accelerate-decelerate interpolator
 * as a constant.
 */
package app.ui;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class AnimationDefaults extends CustomItemAnimator {

    public static final Interpolator ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();

}
