/*
 * Playground layer for the village view. Polygon touch areas are loaded from a JSON asset, keyed
 * by building type, and attached to each building renderer in rebuildRenderers, scaled to the bitmap
 * and model. getBuildingAt converts a screen point into layer coordinates and hit-tests the
 * renderers front to back in several passes of falling priority. The moat is tested last, so it
 * only receives taps that no other building claims. The background sprite is loaded once while
 * sprites are pending.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.layer;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;

import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.AbstractBuildingRenderer;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.TiledSprite;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.VillageBuildingRenderer;
import com.telvinex.traviankingdoms.ui.custom.playground.touchareas.SimpleTouchArea;
import com.telvinex.traviankingdoms.ui.custom.playground.touchareas.TouchAreaLoader;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.exception.BuilderException;
import com.telvinex.traviankingdoms.util.ui.FireworksStatusProvider;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class VillageLayer extends BaseNativePlaygroundLayer {

    private final static RectF bounds = new RectF(220, -130, 480, 0);
    /**
     * The vertical offset adds up to 1150 + 175 + 40 = 1365.
     */
    private final static Point offset = new Point(480, 1150 + 175 + 40);
    /**
     * Maps a building type string to the list of touch-area points for that type; it comes from
     * TouchAreaLoader, which is given the building_touch_areas.json asset.
     */
    private final HashMap touchAreas;

    public VillageLayer(Context context, LayoutParams params, FireworksStatusProvider fireworksStatusProvider) {
        super(context, params, fireworksStatusProvider, com.telvinex.traviankingdoms.R.drawable.village_view_mist, com.telvinex.traviankingdoms.R.drawable.village_view_night_overlay);

        touchAreas = TouchAreaLoader.load(context, "touchareas/building_touch_areas.json");
    }

    /**
     * Returns null when no areas were loaded or no entry exists for the type, so the caller can
     * skip that renderer.
     */
    private ArrayList getTouchAreas(String type) {
        if (touchAreas != null && touchAreas.containsKey(type)) {
            return (ArrayList)touchAreas.get(type);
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
        return AbstractPlaygroundActivity.ViewStates.VILLAGE;
    }

    @Override
    protected synchronized void rebuildRenderers() throws BuilderException {
        super.rebuildRenderers();

        // Apply a touch area to all renderers that have one defined
        if (playgroundModel != null && buildingRenderers != null) {
            try {
                for (AbstractBuildingRenderer renderer : (List<AbstractBuildingRenderer>) buildingRenderers) {
                    // The key is the type number turned into a string; for example, type 10 looks
                    // up "10".
                    ArrayList points = getTouchAreas(renderer.getBuilding().getBuildingType().getType() + "");

                    if (points != null) {
                        // The points are scaled by the bitmap factor times the model scale, so the
                        // areas line up with the drawn buildings.
                        renderer.setTouchArea(new SimpleTouchArea(points, sizeFactor * playgroundModel.scale));
                    }
                }
            } catch (Exception ex) {
                // Any failure is logged and not rethrown, so renderers after the failing one get
                // no touch area.
                TRLog.e(VillageLayer.class, "Failed to initialize sprites", ex);
            }
        }
    }

    @Override
    public Building getBuildingAt(float x, float y) {
        Building result = null;

        try {
            if (buildingRenderers != null) {
                final List<AbstractBuildingRenderer> _renderers = Collections.synchronizedList(buildingRenderers);

                synchronized (_renderers) {
                    // Reverse order of renderers (from front to back)
                    ListIterator<AbstractBuildingRenderer> iterator = _renderers.listIterator(_renderers.size());
                    AbstractBuildingRenderer renderer;

                    // Screen to layer coordinates; for example, x = 300, scale 2, offsetX 50 and
                    // scrollX 20 give 150 - 50 + 20 = 120.
                    x = x / scale - gridOffsetX + getTranslationX();
                    y = y / scale - gridOffsetY + getTranslationY();

                    // First check the level areas of all renderers
                    while (iterator.hasPrevious()) {
                        renderer = iterator.previous();

                        if (renderer != null && renderer.clickable && renderer.levelContains(x, y)) {
                            result = renderer.getBuilding();

                            return result;
                        }
                    }

                    // Each pass starts a new iterator from the end, so every pass walks from the
                    // last renderer to the first.
                    iterator = _renderers.listIterator(_renderers.size());

                    // Check all top sprites
                    while (iterator.hasPrevious()) {
                        renderer = iterator.previous();

                        // The moat is left out of the TOP, FOREGROUND and BACKGROUND passes.
                        if (renderer != null && renderer.clickable && renderer.contains(x, y, TiledSprite.ZPosition.TOP) && renderer.getBuilding().getBuildingType() != Building.BuildingType.MOAT) {
                            result = renderer.getBuilding();

                            return result;
                        }
                    }

                    iterator = _renderers.listIterator(_renderers.size());

                    // Check all foreground sprites
                    while (iterator.hasPrevious()) {
                        renderer = iterator.previous();

                        if (renderer != null && renderer.clickable && renderer.contains(x, y, TiledSprite.ZPosition.FOREGROUND) && renderer.getBuilding().getBuildingType() != Building.BuildingType.MOAT) {
                            result = renderer.getBuilding();

                            return result;
                        }
                    }

                    iterator = _renderers.listIterator(_renderers.size());

                    // Check all normal sprites
                    while (iterator.hasPrevious()) {
                        renderer = iterator.previous();

                        if (renderer != null && renderer.clickable && renderer.contains(x, y, TiledSprite.ZPosition.BACKGROUND) && renderer.getBuilding().getBuildingType() != Building.BuildingType.MOAT) {
                            result = renderer.getBuilding();

                            return result;
                        }
                    }

                    iterator = _renderers.listIterator(_renderers.size());

                    // Check moat
                    while (iterator.hasPrevious()) {
                        renderer = iterator.previous();

                        if (renderer != null && renderer.clickable && renderer.contains(x, y, TiledSprite.ZPosition.FOREGROUND) && renderer.getBuilding().getBuildingType() == Building.BuildingType.MOAT) {
                            result = renderer.getBuilding();

                            return result;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are printed and the method falls through to return null, which means no
            // building was hit.
            ex.printStackTrace();
        }

        return result;
    }

    @Override
    protected void layoutSprites() throws BuilderException {
        if (layerDirty) {
            if (playgroundModel != null) {
                baseSprite = TravianDrawableFactory.getVillageViewBgSprite(context, playgroundModel.village, playgroundModel.buildings);
                sizeFactor = baseSprite.getBitmapScaleFactor();
            }

            // The flag is cleared whether or not a model was present.
            layerDirty = false;
        }
    }

    @Override
    protected VillageBuildingRenderer createBuildingRenderer(Building building) throws BuilderException {
        // Village renderers use this layer's fixed offset together with the model scale.
        return new VillageBuildingRenderer(context, building, playgroundModel.village, sizeFactor, playgroundModel.scale, offset, true);
    }

}
