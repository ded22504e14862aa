package com.fenvaza.mallcomm.Helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.IconCompat;

import com.fenvaza.mallcomm.MallcommApplication;

import java.util.HashMap;
import java.util.Map;

import tasks.IconLoadTask;

/**
 * Icons loaded from URLs (through IconLoadTask, which keeps a file cache) and kept in memory by
 * URL, shown tinted with a colour; a colour of -1 or 0 leaves the icon as drawn.
 */
public abstract class IconFactory {

    private static final Map<String, Bitmap> icons = new HashMap<>();

    public static synchronized void putIcon(String url, Bitmap bitmap) {
        icons.put(url, bitmap);
    }

    private static synchronized Bitmap getIcon(String url) {
        return icons.get(url);
    }

    private static void show(ImageView view, Bitmap bitmap, int colour) {
        Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        if (colour != -1 && colour != 0) {
            drawable.mutate().setColorFilter(colour, PorterDuff.Mode.SRC_IN);
        }
        view.setImageDrawable(drawable);
    }

    /**
     * Shows the icon at once when it is in memory, else when it has loaded. An empty URL clears
     * the view.
     */
    public static void loadIcon(String url, ImageView view, int colour) {
        if (view == null) {
            return;
        }
        // Tagged first, so a load still running for the view's last URL leaves what this call shows.
        view.setTag(url);
        if (url == null || url.length() == 0) {
            view.setImageDrawable(null);
            return;
        }
        Bitmap cached = getIcon(url);
        if (cached != null) {
            show(view, cached, colour);
            return;
        }
        new IconLoadTask(new IconLoadTask.BitmapCallback() {
            @Override
            public void onReady(Bitmap img) {
                // A view rebound to another icon meanwhile keeps its new one.
                if (url.equals(view.getTag())) {
                    show(view, img, colour);
                }
            }
        }).execute(url);
    }

    public static void loadIconInto(String url, ImageView view, int colour) {
        loadIcon(url, view, colour);
    }

    public static void bind(String url, ImageView view, int colour) {
        loadIcon(url, view, colour);
    }

    /**
     * A launcher-shortcut icon: the image at the URL on the background colour, or the default
     * resource when it cannot be had. Loads synchronously, so call it off the main thread.
     */
    public static IconCompat create(String url, int defaultResource, int backgroundColour) {
        Bitmap bitmap = url != null && url.length() > 0 ? getIcon(url) : null;
        if (bitmap == null && url != null && url.length() > 0) {
            bitmap = IconLoadTask.loadBitmap(url);
            if (bitmap != null) {
                putIcon(url, bitmap);
            }
        }
        if (bitmap == null) {
            return IconCompat.createWithResource(MallcommApplication.getAppContext(), defaultResource);
        }
        Bitmap icon = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawColor(backgroundColour);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return IconCompat.createWithBitmap(icon);
    }
}
