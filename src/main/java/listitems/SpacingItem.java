/*
 * Spacing list item holding left and right margins converted from dp at construction and a margin
 * type, plus a static helper that applies a horizontal margin to a view.
 */
package listitems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util.IntSource;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;

public class SpacingItem implements IntSource {
    private final int leftPx;
    private final int rightPx;
    private final int marginType;

    @Override
    public int value() {
        return 0;
    }

    public int getMarginType() {
        return marginType;
    }

    public int getLeftPx() {
        return leftPx;
    }

    public int getRightPx() {
        return rightPx;
    }

    /**
     * Acts only when the view has margin layout params and its left or right margin differs; it
     * then sets both sides to margin and top and bottom to 0. If left and right already match,
     * nonzero top and bottom stay as they are.
     */
    public static void setHorizontalMargin(View view, int margin){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            if(marginParams.leftMargin != margin || marginParams.rightMargin != margin) {
                marginParams.setMargins(margin, 0, margin, 0);
                view.setLayoutParams(marginParams);
            }
        }
    }

    public SpacingItem(Context context, int leftMarginDp, int rightMarginDp, int marginType){
        leftPx = (int) (DisplayUtils.dpToFloatPx(leftMarginDp, context) + .5f); // conversion
        rightPx = (int) (DisplayUtils.dpToFloatPx(rightMarginDp, context) + .5f); // conversion
        this.marginType = marginType;
    }
}
