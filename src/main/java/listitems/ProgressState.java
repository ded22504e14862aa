/*
 * Carries a progress indicator size in pixels, given directly or converted from dp; the value is
 * always 0.
 */
package listitems;

import android.content.Context;

import app.util.IntSource;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;

public class ProgressState implements IntSource{
    private final int sizePx;

    @Override
    public int value() {
        return 0;
    }

    public int getSizePx() {
        return sizePx;
    }

    public ProgressState(int size){
        sizePx = size;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating.
     */
    public ProgressState(Context context, int sizeDp){
        this.sizePx = (int) (DisplayUtils.dpToFloatPx(sizeDp, context) + .5f); // conversion
    }
}
