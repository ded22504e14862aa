package app.model;

import app.content.ContentItem;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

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

    /**
     * The favourite star of a list item: neutral when off; when on, the row colour of a content
     * item that has one (-1 means none), else the primary colour.
     */
    public static ColorScheme of(Object item) {
        int toggled = item instanceof ContentItem && ((ContentItem) item).getRowColour() != -1
                ? ((ContentItem) item).getRowColour()
                : MallcommApplication.getColorRes(R.color.primary_base);
        return new ColorScheme(android.R.drawable.star_big_off, android.R.drawable.star_big_on,
                MallcommApplication.getColorRes(R.color.neutral), toggled);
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
