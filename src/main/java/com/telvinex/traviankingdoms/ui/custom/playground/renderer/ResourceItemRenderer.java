/*
 * A building renderer whose level ring sits exactly on its scaled position, because it sets the
 * ring's offset factor to zero after the shared init.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.util.exception.BuilderException;

public class ResourceItemRenderer extends AbstractBuildingRenderer {
    
    /**
     * Constructor
     */
    public ResourceItemRenderer(Context context, Building building, Village village, float mapFactorX, float mapFactorY, Point rendererOffset, boolean clickable) throws BuilderException {
        super(context, building, village, mapFactorX, mapFactorY, rendererOffset, clickable);
    }

    @Override
    protected void init(Building building, Village village, float mapFactorX, float mapFactorY, Point rendererOffset, boolean clickable) throws BuilderException {
        super.init(building, village, mapFactorX, mapFactorY, rendererOffset, clickable);

        // Runs from the super constructor, where levelRenderer already exists; for a DESTROYED
        // building no ring was built and this call does nothing.
        this.levelRenderer.setOffset(new PointF(-0f, -0f));
    }
}
