/*
 * Maps integer codes to horizontal alignments and each alignment to a Gravity constant.
 */
package app.touch;

import android.view.Gravity;

/**
 * Three-position horizontal alignment; {@link #getCode()} returns the matching {@link Gravity} value.
 */
public enum Alignment {
    Centre, Left, Right;

    /**
     * Code 1 is Left and 2 is Right; 0, negative and any other value give Centre.
     */
    public static Alignment fromCode(int code) {
        switch (code) {
            case 1:
                return Left;
            case 2:
                return Right;
            default:
                return Centre;
        }
    }

    /**
     * Centre maps to CENTER_HORIZONTAL rather than Gravity.CENTER, so the result has no vertical
     * component.
     */
    public int getCode() {
        switch (this) {
            case Left:
                return Gravity.LEFT;
            case Right:
                return Gravity.RIGHT;
            default:
                return Gravity.CENTER_HORIZONTAL;
        }
    }
}
