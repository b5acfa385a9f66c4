/*
 * Builds a drag shadow twice as tall as the dragged view, with the touch point at its bottom
 * centre, so the view is drawn one view-height above the finger.
 */
package com.telvinex.traviankingdoms.ui.custom.dragmenu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

public class QueueItemDragShadowBuilder extends View.DragShadowBuilder {

    private Point mScaleSize;

    public QueueItemDragShadowBuilder(View v) {
        super(v);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        super.onDrawShadow(canvas);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        // If the view is no longer referenced, the output points are left unchanged.
        if (getView() != null) {

            int shadowWidth = getView().getWidth();
            // A 100 by 40 view gives a 100 by 80 shadow with its touch point at (50, 80). The view
            // is drawn in the top half.
            int shadowHeight =  getView().getHeight() * 2;

            outShadowSize.set(shadowWidth, shadowHeight);

            mScaleSize = outShadowSize;

            outShadowTouchPoint.set(shadowWidth / 2, shadowHeight);
        }
    }
}
