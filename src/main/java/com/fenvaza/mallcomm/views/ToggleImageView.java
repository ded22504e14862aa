/*
 * An image view that shows one of two drawable resources, each with its own tint, depending on a
 * toggled flag, with optional matching content descriptions. Every setter that changes state calls
 * updateDrawable. updateDrawable takes the tinted drawable from a static cache keyed first by
 * resource and then by tint, and creates it through DrawableTinter on a miss. The constructor
 * reads all of this from XML and draws once. A dimension attribute is held until the first layout,
 * then passed to DrawableImageView.applyDrawableDimension.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.Helpers.DrawableTinter;
import com.fenvaza.mallcomm.R;

public class ToggleImageView extends AppCompatImageView {
    /**
     * Shared by every instance; maps a drawable resource id to a SparseArray from tint colour to
     * tinted Drawable. Entries are never removed, so each resource and tint pair is tinted once
     * per process.
     */
    private static final SparseArray drawableCache = new SparseArray();
    int normalDrawableRes = 0;
    int toggledDrawableRes = 0;
    int tintColour = 0;
    int toggledTintColour = 0;
    private boolean toggled = false;
    /**
     * Nonzero only between construction and the first layout; onLayout applies it once and then
     * zeroes it.
     */
    int pendingTintDimension = 0;
    private boolean descriptionEnabled = false;
    private String toggledDescription;
    private String normalDescription;

    public ToggleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static void setToggled(ToggleImageView view, Boolean value) { applyToggled(view, value); }
    public static void setChecked(ToggleImageView view, Boolean value) { applyToggled(view, value); }
    public static void setTintNormal(ToggleImageView view, int argb) { applyDrawableTint(view, argb); }
    public static void setNormalColor(ToggleImageView view, int argb) { applyDrawableTint(view, argb); }
    public static void setInactiveColor(ToggleImageView view, int argb) { applyDrawableTint(view, argb); }
    public static void setTintToggled(ToggleImageView view, int argb) { applyToggledTint(view, argb); }
    public static void setToggledColor(ToggleImageView view, int argb) { applyToggledTint(view, argb); }
    public static void setActiveColor(ToggleImageView view, int argb) { applyToggledTint(view, argb); }

    public static void applyDrawableTint(ToggleImageView toggleImageView, int argb) {
        toggleImageView.setDrawableTint(argb);
    }

    public static void applyToggledTint(ToggleImageView toggleImageView, int argb) {
        toggleImageView.setDrawableToggledTint(argb);
    }

    /**
     * A null Boolean counts as false.
     */
    public static void applyToggled(ToggleImageView toggleImageView, Boolean value) {
        toggleImageView.setTogged(value != null && value);
    }

    void updateDrawable() {
        // A toggled tint of 0 falls back to the normal tint and overwrites the field. For example,
        // a blue tint with a toggled tint of 0 makes both states blue, and getDrawableToggledTint
        // then returns blue.
        if (toggledTintColour == 0) {
            toggledTintColour = tintColour;
        }
        int drawableRes = toggled ? toggledDrawableRes : normalDrawableRes;
        // A resource not seen before gets an empty inner map before the tint lookup.
        SparseArray byColour = (SparseArray) drawableCache.get(drawableRes);
        if (byColour == null) {
            byColour = new SparseArray();
            drawableCache.put(drawableRes, byColour);
        }
        int requestedTint = toggled ? toggledTintColour : tintColour;
        Drawable cachedDrawable = (Drawable) byColour.get(requestedTint);
        // Resource 0 (none set yet; a binding sets it after inflation) draws nothing.
        if (cachedDrawable == null && drawableRes != 0) {
            Drawable baseDrawable = DrawableTinter.getDrawable(drawableRes);
            cachedDrawable = DrawableTinter.tint(baseDrawable, requestedTint);
            byColour.put(requestedTint, cachedDrawable);
        }
        setImageDrawable(cachedDrawable);
        // Content descriptions change only when the description attribute enabled them; otherwise
        // the current description is left as it is.
        if (descriptionEnabled) {
            setContentDescription(toggled ? toggledDescription : normalDescription);
        }
    }

    public int getDrawableTint() {
        return tintColour;
    }

    public int getDrawableToggledTint() {
        return toggledTintColour;
    }

    public boolean getTogged() {
        return toggled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingTintDimension > 0) {
            DrawableImageView.applyDrawableDimension(this, pendingTintDimension);
            pendingTintDimension = 0;
        }
    }

    public void setDrawableNormal(int drawableRes) {
        normalDrawableRes = drawableRes;
        // Changing the resource of the state not currently shown only stores it; it appears the
        // next time the state flips.
        if (!toggled) {
            updateDrawable();
        }
    }

    public void setDrawableTint(int tintColour) {
        // An equal value skips the redraw, and so does the cache lookup.
        if (this.tintColour != tintColour) {
            this.tintColour = tintColour;
            updateDrawable();
        }
    }

    public void setDrawableToggled(int drawableRes) {
        toggledDrawableRes = drawableRes;
        if (toggled) {
            updateDrawable();
        }
    }

    public void setDrawableToggledTint(int tintColour) {
        if (toggledTintColour != tintColour) {
            toggledTintColour = tintColour;
            updateDrawable();
        }
    }

    public void setTogged(boolean toggled) {
        if (this.toggled != toggled) {
            this.toggled = toggled;
            updateDrawable();
        }
    }

    public ToggleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ToggleImageView);
            normalDrawableRes = attributes.getResourceId(4, normalDrawableRes);
            toggledDrawableRes = attributes.getResourceId(6, toggledDrawableRes);
            tintColour = attributes.getColor(5, tintColour);
            toggledTintColour = attributes.getColor(7, toggledTintColour);
            toggled = attributes.getBoolean(8, toggled);
            pendingTintDimension = (int) attributes.getDimension(3, 0.0F);
            descriptionEnabled = attributes.getBoolean(1, false);
            toggledDescription = attributes.getString(2);
            normalDescription = attributes.getString(0);
            attributes.recycle();
        }
        // Runs even when attrs is null, so the image always reflects the initial toggled state and
        // resources.
        updateDrawable();
    }
}
