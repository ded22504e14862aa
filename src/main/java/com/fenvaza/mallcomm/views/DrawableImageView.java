/*
 * An image view that shows one drawable resource in one tint colour, like ToggleImageView without
 * the toggled state. setDrawableNormal and setDrawableTint redraw; setTint is the binding adapter
 * for the tint. applyDrawableDimension pads an image view so that its drawable is drawn at the
 * given size, centred in the view.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.DrawableTinter;

public class DrawableImageView extends AppCompatImageView {
    int normalDrawableRes = 0;
    int tintColour = 0;

    public DrawableImageView(Context context) {
        super(context);
    }

    public DrawableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void setTint(DrawableImageView view, int argb) {
        view.setDrawableTint(argb);
    }

    /**
     * Pads the view evenly so the drawable takes size pixels each way; a view smaller than size
     * gets no padding.
     */
    public static void applyDrawableDimension(ImageView view, int size) {
        int horizontal = Math.max(0, (view.getWidth() - size) / 2);
        int vertical = Math.max(0, (view.getHeight() - size) / 2);
        view.setPadding(horizontal, vertical, horizontal, vertical);
    }

    void updateDrawable() {
        if (normalDrawableRes == 0) {
            return;
        }
        // Tint 0 leaves the drawable in its own colours.
        if (tintColour == 0) {
            setImageDrawable(DrawableTinter.getDrawable(normalDrawableRes));
        } else {
            setImageDrawable(DrawableTinter.tint(normalDrawableRes, tintColour));
        }
    }

    public int getDrawableTint() {
        return tintColour;
    }

    public void setDrawableNormal(int drawableRes) {
        normalDrawableRes = drawableRes;
        updateDrawable();
    }

    public void setDrawableTint(int tintColour) {
        if (this.tintColour != tintColour) {
            this.tintColour = tintColour;
            updateDrawable();
        }
    }
}
