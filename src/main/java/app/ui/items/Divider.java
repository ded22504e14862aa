package app.ui.items;

import android.content.Context;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;

/**
 * A horizontal line between rows: its thickness and side margins in dp, and its colour. Its row
 * layout (list_cell_divider) binds it as an IndicatorState: thickness as progress, never active.
 */
public class Divider implements indicator.IndicatorState {
    private final int heightPx;
    private final int marginPx;
    private final int color;

    public Divider(Context context, int heightDp, int marginDp, int color) {
        this.heightPx = (int) (DisplayUtils.dpToFloatPx(heightDp, context) + .5f);
        this.marginPx = (int) (DisplayUtils.dpToFloatPx(marginDp, context) + .5f);
        this.color = color;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public int getMarginPx() {
        return marginPx;
    }

    public int getColor() {
        return color;
    }

    @Override
    public int getProgress() {
        return heightPx;
    }

    @Override
    public int getState() {
        return 0;
    }
}
