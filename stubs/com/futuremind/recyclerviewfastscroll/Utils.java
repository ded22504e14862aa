/*
 * Stand-in for com.futuremind.recyclerviewfastscroll.Utils (FutureMind recycler-fast-scroll, which
 * no registry here serves); its resources (fastscroll__*) are in src/main/res.
 */
package com.futuremind.recyclerviewfastscroll;

import android.graphics.drawable.Drawable;
import android.view.View;

public class Utils {
    private Utils() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
