/*
 * Playground layer for the resource view. The whole scene is drawn shrunk by a fixed factor of
 * 0.28 about the background's centre. A combination sprite is placed on top, and resource and
 * village-building renderers are created at fixed offsets from the model. A tap is resolved to a
 * building by matching location ids. Sprites load once per pending cycle, and the background's
 * bitmap scale factor must be read before the dependent positions are computed.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.telvinex.traviankingdoms.config.BuildingLocations;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.ResourceItemRenderer;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.TiledSprite;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.VillageBuildingRenderer;
import com.telvinex.traviankingdoms.util.exception.BuilderException;
import com.telvinex.traviankingdoms.util.ui.FireworksStatusProvider;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.List;

public class ResourceLayer extends BaseNativePlaygroundLayer {

    private static final RectF bounds = new RectF(325, 200, 475, 275);
    private static final Point offset = new Point(75, 615);

    // Position of the resource combination sprite
    private static final Point combinationPosition = new Point(270, 1095);

    // Offset of the village building renderers
    private static final Point villageOffset = new Point(430, 1150);

    // Offset of individual resource type items
    private static final Point itemOffset = new Point(264, 415);

    private TiledSprite combinationSprite;

    public ResourceLayer(Context context, LayoutParams params, FireworksStatusProvider fireworksStatusProvider) {
        super(context, params, fireworksStatusProvider, com.telvinex.traviankingdoms.R.drawable.resource_view_mist, com.telvinex.traviankingdoms.R.drawable.resource_view_night_overlay);
    }

    /**
     * Returns the model building whose location id matches the one found at the point; the result
     * is null when there is no match or no model.
     */
    @Override
    public Building getBuildingAt(float x, float y) {
        int locationId = getAreaIdAt(x, y);

        if (playgroundModel != null && playgroundModel.buildings != null) {
            for (Building building : (List<Building>) playgroundModel.buildings) {
                if (building.getLocationId() == locationId) {
                    return building;
                }
            }
        }

        return null;
    }

    @Override
    RectF getFireworksArea() {
        return bounds;
    }

    @Override
    public Point getViewSize() {
        return offset;
    }

    @Override
    public AbstractPlaygroundActivity.ViewStates getViewState() {
        return AbstractPlaygroundActivity.ViewStates.RESOURCES;
    }

    @Override
    protected void drawLayers(Canvas canvas, View parent, boolean useDrawingCache) {
        // The save count lets restoreToCount undo the scale even if nested drawing leaves extra
        // saves on the stack.
        int layer = canvas.save();

        float scale = 0.28f;

        canvas.scale(scale, scale, baseSprite.getWidth() / 2f, baseSprite.getHeight() / 2f);
        drawOffset = new PointF(drawOffset.x / scale, drawOffset.y / scale);

        // draw the scaled layer, with the fields' level rings
        super.drawLayers(canvas, parent, true);

        drawOffset = new PointF(drawOffset.x * scale, drawOffset.y * scale);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void layoutSprites() throws BuilderException {
        if (layerDirty && this.playgroundModel != null) {
            baseSprite = TravianDrawableFactory.getResourceViewBgSprite(context, playgroundModel.village);
            sizeFactor = baseSprite.getBitmapScaleFactor();
            // sizeFactor must be set first, because the sprite position is scaled by it;
            // for example, a factor of 0.5 puts the sprite at (135, 547.5).
            combinationSprite = TravianDrawableFactory.getResourceCombinationSprite(context, playgroundModel.titleText, new PointF(combinationPosition.x * sizeFactor, combinationPosition.y * sizeFactor));
            combinationSprite.setPositionScaleFactor(BuildingLocations.getDensityScale());

            layerDirty = false;
        }
    }

    @Override
    protected ResourceItemRenderer createResourceRenderer(Building building) throws BuilderException {
        // The item offset is added to the model offset; for example, a model offset of (10, 20)
        // gives (274, 435).
        return new ResourceItemRenderer(context, building, playgroundModel.village, sizeFactor, playgroundModel.scale, new Point(playgroundModel.offset.x + itemOffset.x, playgroundModel.offset.y + itemOffset.y), true);
    }

    @Override
    protected VillageBuildingRenderer createBuildingRenderer(Building building) throws BuilderException {
        // Village buildings here use the global scale factor reduced to 82%, and the fixed village
        // offset rather than the model offset.
        return new VillageBuildingRenderer(context, building, playgroundModel.village, sizeFactor, BuildingLocations.getDensityScale() * 0.82f, villageOffset, true);
    }

    @Override
    public float getSpriteScale() {
        // Matches the factor drawLayers applies to the canvas.
        return 0.28f;
    }

    @Override
    protected void drawEventOverlayIfActive(Canvas canvas) {

    }

    @Override
    protected void drawBuildings(Canvas canvas, View parent, boolean useDrawingCache) {
        // Draw order: the combination sprite first, then the overlay, then everything the base
        // layer draws, with the drawing cache always enabled.
        if (combinationSprite != null) {
            combinationSprite.draw(canvas, buildingPaint, drawOffset);
        }

        super.drawEventOverlayIfActive(canvas);

        super.drawBuildings(canvas, parent, true);
    }
}
