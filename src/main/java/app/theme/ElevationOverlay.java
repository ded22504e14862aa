/*
 * Computes colours tinted to show elevation by layering the theme's surface colour, and optionally
 * a faint overlay colour, over a base colour. The theme-based constructor reads whether overlays
 * are enabled, the three colours and the screen density. applyOverlay and overlayForElevation tint
 * only a colour that matches the theme background, while compositeOverlay always tints. The
 * strength of the tint grows logarithmically with elevation.
 */
package app.theme;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.color.MaterialColors;
import app.resources.ThemeAttr;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public class ElevationOverlay {

    /**
     * Math.round(5.1) is 5, used as an alpha out of 255 for the extra overlay layer.
     */
    private static final int overlayAlpha = (int) Math.round(5.1);

    private final boolean enabled;
    private final int surfaceColor;
    private final int overlayColor;
    private final int backgroundColor;
    private final float density;

    public ElevationOverlay(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, ThemeAttr.overlayEnabled, false),
                MaterialColors.getColor(context, ThemeAttr.surfaceColor, 0),
                MaterialColors.getColor(context, ThemeAttr.overlayColor, 0),
                MaterialColors.getColor(context, ThemeAttr.backgroundColor, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    public ElevationOverlay(
            boolean enabled,
            int surfaceColor,
            int overlayColor,
            int backgroundColor,
            float density
    ) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.density = density;
    }

    private boolean isSurfaceColor(int color) {
        // Compares with alpha forced to opaque, so a translucent copy of the background colour
        // still counts as a match.
        return ColorUtils.setAlphaComponent(color, 255) == backgroundColor;
    }

    public int overlayForElevation(float elevation) {
        return applyOverlay(backgroundColor, elevation);
    }

    public int applyOverlay(int color, float elevation) {
        if (!enabled || !isSurfaceColor(color)) {
            return color;
        }

        return compositeOverlay(color, elevation);
    }

    public int compositeOverlay(int color, float elevation) {
        float alpha = calculateOverlayAlpha(elevation);
        int alpha2 = Color.alpha(color);
        int opaqueColor = ColorUtils.setAlphaComponent(color, 255);

        // Layers the surface colour over the opaque base at the computed fraction; the base's
        // original alpha is restored at the end.
        int resultColor = MaterialColors.layer(opaqueColor, surfaceColor, alpha);

        // This layer is skipped at zero elevation or when the theme gives no overlay colour.
        if (alpha > 0 && overlayColor != 0) {
            resultColor = MaterialColors.layer(resultColor,
                    ColorUtils.setAlphaComponent(overlayColor, overlayAlpha));
        }

        return ColorUtils.setAlphaComponent(resultColor, alpha2);
    }

    public float calculateOverlayAlpha(float elevation) {
        if (density <= 0 || elevation <= 0) {
            return 0;
        }

        // Dividing by density converts the elevation from pixels to dp. For example, 8 px at
        // density 2 gives 4 dp; ln(5) ≈ 1.609, times 4.5 plus 2 ≈ 9.24, so the alpha is about
        // 0.092. Any positive elevation yields at least 0.02, and the cap of 1 is reached only at
        // astronomically large elevations.
        float elevationFraction =
                (float) Math.log1p(elevation / density) * 4.5f + 2;
        return Math.min(elevationFraction / 100, 1f);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
