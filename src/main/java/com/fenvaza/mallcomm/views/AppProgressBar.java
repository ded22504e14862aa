/*
 * A progress bar for data binding: static bind methods map nullable Integer and Boolean values
 * onto colour, progress, max and a three-state visibility. The constructor sets a max of
 * 1,000,000, so progress is counted on that scale until bindMax changes it; for example, 500,000
 * fills half the bar.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;

public class AppProgressBar extends ProgressBar {

    private Integer colour = 0;

    /**
     * Expects a LayerDrawable with background, secondary and progress layers. The first two become
     * transparent, and only the progress layer takes the colour, with SRC_IN keeping the layer's
     * shape. Any other drawable throws, and the stack trace is printed with no tint applied.
     */
    private void setColour(Integer colour) {
        this.colour = colour != null ? colour : Color.TRANSPARENT;
        try {
            LayerDrawable progressDrawable =
                    (LayerDrawable) getProgressDrawable();

            Drawable background = progressDrawable.getDrawable(0);
            Drawable secondaryProgress = progressDrawable.getDrawable(1);
            Drawable progress = progressDrawable.getDrawable(2);
            background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
            secondaryProgress.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
            progress.setColorFilter(this.colour, PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindData(AppProgressBar progressBar, Integer colour) { bindColour(progressBar, colour); }
    public static void setReady(AppProgressBar progressBar, Integer progress) { bindProgress(progressBar, progress); }
    public static void setTotal(AppProgressBar progressBar, Integer max) { bindMax(progressBar, max); }
    public static void setLabel(AppProgressBar progressBar, Boolean visible) { bindVisible(progressBar, visible); }

    public static void bindColour(AppProgressBar progressBar, Integer colour) {
        progressBar.setColour(colour);
    }

    public static void bindProgress(AppProgressBar progressBar, Integer progress) {
        progressBar.setProgress(progress != null ? progress : 0);
    }

    public static void bindMax(AppProgressBar progressBar, Integer max) {
        // The progress is read before the max changes and set again afterwards, where setProgress
        // clamps it to the new range.
        int progress = progressBar.getProgress();
        progressBar.setMax(max != null ? max : 0);
        progressBar.setProgress(progress);
    }

    public
    @ColorInt
    int getColour() {
        return colour;
    }

    public Boolean getVisible() {
        int visibility = getVisibility();
        // null stands for GONE, false for INVISIBLE and true for VISIBLE; setVisible maps back the
        // same way.
        return visibility == GONE ? null : visibility == VISIBLE;
    }

    public static void bindVisible(AppProgressBar progressBar, Boolean visible) {
        progressBar.setVisible(visible);
    }

    public void setVisible(Boolean visible) {
        setVisibility(visible == null ? GONE : visible ? VISIBLE : INVISIBLE);
    }

    public AppProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setMax(1000000);
    }
}
