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

import com.google.android.material.card.MaterialCardView;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

public class MaskedMaterialCardView extends MaterialCardView {
    private final ShapeAppearancePathProvider pathProvider;
    private final Path maskPath;
    private final RectF bounds;
    private boolean pathDirty;

    public MaskedMaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathProvider = new ShapeAppearancePathProvider();
        maskPath     = new Path();
        // Left and top stay at 0 while onSizeChanged updates right and bottom, so bounds always
        // spans the view's own size.
        bounds       = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        pathDirty    = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pathDirty) {
            // Passes the shape model, a factor of 1, bounds and maskPath to pathProvider.calculatePath; when
            // the path is not dirty, the previous maskPath is reused.
            pathProvider.calculatePath(this.getShapeAppearanceModel(), 1F, bounds, maskPath);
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
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        super.setShapeAppearanceModel(shapeAppearanceModel);
        pathDirty = true;
    }
}
