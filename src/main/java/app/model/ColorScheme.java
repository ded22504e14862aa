package app.model;

/**
 * The two looks of a toggle icon (as ToggleImageView shows it): the drawable and tint when off,
 * and the drawable and tint when on.
 */
public final class ColorScheme {
    private final int drawableNormal;
    private final int drawableToggled;
    private final int tintNormal;
    private final int tintToggled;

    public ColorScheme(int drawableNormal, int drawableToggled, int tintNormal, int tintToggled) {
        this.drawableNormal = drawableNormal;
        this.drawableToggled = drawableToggled;
        this.tintNormal = tintNormal;
        this.tintToggled = tintToggled;
    }

    public int getDrawableNormal() {
        return drawableNormal;
    }

    public int getDrawableToggled() {
        return drawableToggled;
    }

    public int getTintNormal() {
        return tintNormal;
    }

    public int getTintToggled() {
        return tintToggled;
    }
}
