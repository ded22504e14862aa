package com.fenvaza.mallcomm.Helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenvaza.mallcomm.MallcommApplication;

/**
 * Loads drawables from the app's resources and tints copies of them, so a tint never changes the
 * drawable other views share.
 */
public abstract class DrawableTinter {

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(MallcommApplication.getInstance(), drawableRes);
    }

    public static Drawable load(int drawableRes) {
        return getDrawable(drawableRes);
    }

    /**
     * A tinted copy of drawable, or null for a null drawable.
     */
    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate()).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tint(int drawableRes, int color) {
        return tint(getDrawable(drawableRes), color);
    }

    /**
     * Draws the drawable at its own size (1x1 when it has none) into a new bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
