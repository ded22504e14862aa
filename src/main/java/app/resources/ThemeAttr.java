package app.resources;

import com.google.android.material.R;

/**
 * Theme attributes the elevation overlay reads (the material theme's own attributes).
 */
public final class ThemeAttr {

    public static final int overlayEnabled = R.attr.elevationOverlayEnabled;
    public static final int surfaceColor = R.attr.elevationOverlayColor;
    public static final int overlayColor = R.attr.elevationOverlayAccentColor;
    public static final int backgroundColor = R.attr.colorSurface;

    private ThemeAttr() {
    }
}
