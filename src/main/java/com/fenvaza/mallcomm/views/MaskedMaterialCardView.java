/*
 * A Material card view that clips its own drawing to a path derived from its shape appearance
 * model. A size change or a new shape model marks the path dirty. onDraw then has pathProvider
 * fill maskPath from the model and the current bounds before clipping and drawing.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.material.card.a_2;

import d2.k_2;
import d2.l_2;

public class MaskedMaterialCardView extends a_2 {
    private final l_2 pathProvider;
    private final Path maskPath;
    private final RectF bounds;
    private boolean pathDirty;

    public MaskedMaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathProvider = new l_2();
        maskPath     = new Path();
        // Left and top stay at 0 while onSizeChanged updates right and bottom, so bounds always
        // spans the view's own size.
        bounds       = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        pathDirty    = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pathDirty) {
            // Passes the shape model, a factor of 1, bounds and maskPath to pathProvider.d; when
            // the path is not dirty, the previous maskPath is reused.
            pathProvider.d(this.getShapeAppearanceModel(), 1F, bounds, maskPath);
        }
        // Clipping before super.onDraw keeps everything the superclass draws inside the mask.
        canvas.clipPath(maskPath);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        bounds.right = width;
        bounds.bottom = height;
        pathDirty = true;
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public void setShapeAppearanceModel(k_2 shapeAppearanceModel) {
        super.setShapeAppearanceModel(shapeAppearanceModel);
        pathDirty = true;
    }
}
