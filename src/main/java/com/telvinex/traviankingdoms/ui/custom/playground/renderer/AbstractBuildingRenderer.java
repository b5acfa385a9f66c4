/*
 * Places one building on the village map and draws it. init looks up a map position from the
 * location and type tables, builds a tiled sprite from the player's tribe drawable spec, and sets
 * up a level ring through the LevelRingRenderer it owns. Hit tests combine an optional touch area,
 * the sprite and the ring. The constructor ends by calling init, which subclasses may override, so
 * everything init touches must already exist by then. Getters expose position, offset and building
 * so the ring renderer can work out its own placement.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.BuildingLocations;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.custom.playground.touchareas.SimpleTouchArea;
import com.telvinex.traviankingdoms.util.exception.BuilderException;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBuildingRenderer
{
    protected Village village;
    public Context context;
    /**
     * Screen density, read once from the context's display metrics and only returned through
     * getDensity.
     */
    private final float mDensity;

    /**
     * Unscaled map position shared with the level ring; the sprite also gets a rubble drawing
     * offset that this point never includes.
     */
    protected PointF position = new PointF(0, 0);
    protected SimpleTouchArea touchArea;
    protected Point rendererOffset;

    /**
     * Null when the drawable spec is missing or empty, so every use checks for null.
     */
    protected TiledSprite buildingSprite;
    /**
     * Created once in the constructor and kept across re-inits; its ring only exists after init
     * has run for a building that is not DESTROYED.
     */
    protected LevelRingRenderer levelRenderer;

    protected Building building;

    public boolean clickable = false;

    /**
     * Constructor
     *
     * @param context         The context to access resources
     * @param building        The building model
     */
    public AbstractBuildingRenderer(Context context, Building building, Village village, float mapFactorX, float mapFactorY, Point rendererOffset, boolean clickable) throws BuilderException
    {
        this.context = context;
        // context must be set before the ring renderer is built, because LevelRingRenderer reads
        // this public field in its constructor.
        this.mDensity = context.getResources().getDisplayMetrics().density;
        this.levelRenderer = new LevelRingRenderer(this);
        // init runs last because it may be an override, as in ResourceItemRenderer, that already
        // needs levelRenderer.
        init(building, village, mapFactorX, mapFactorY, rendererOffset, clickable);
    }

    /**
     * Initialize this building renderer
     */
    protected void init(Building building, Village village, float mapFactorX, float mapFactorY, Point rendererOffset, boolean clickable) throws BuilderException
    {
        this.rendererOffset = rendererOffset;
        this.clickable = clickable;
        this.building = building;
        this.village = village;

        PointF drawingOffset = new PointF(0, 0);

        // Reset so a repeated init never keeps the previous building's point.
        position = new PointF(0, 0);

        if (building.getBuildingType() == Building.BuildingType.WORLD_WONDER) {
            // position Wonder of the World
            position = BuildingLocations.screenCenter;
        } else {
            // Grid Center
            PointF gridCenter = BuildingLocations.slotLocations.get(building.getLocationId());
            // Copied so the offset additions below never change the shared table entry.
            PointF tmpPosition = new PointF(gridCenter.x, gridCenter.y);

            // Grid Position Offset
            PointF offset = (PointF) BuildingLocations.moatWallOffsets.get(building.getBuildingType().getType());
            if (offset != null) {
                tmpPosition.x += offset.x;
                tmpPosition.y += offset.y;
            }

            // The rubble offset goes only into drawingOffset, so it moves the sprite but not
            // position; the level ring applies its own rubble offset instead.
            if (BuildingModelHelper.isRubble(building)) {
                PointF rubbleOffset = (PointF) BuildingLocations.buildingOffsets.get(building.getLocationId());
                if (rubbleOffset != null) {
                    drawingOffset.x = rubbleOffset.x;
                    drawingOffset.y = rubbleOffset.y;
                }
            }

            position = tmpPosition;
        }

        // Guards against a null wonder position; the building is then drawn at the origin.
        if (position == null) {
            position = new PointF(0, 0);
        }

        List<Integer> drawableResources = new ArrayList<>();
        List<TiledSprite.ZPosition> zPositions = new ArrayList<>();
        drawableResources.add(R.drawable.ic_tut_highlight);
        zPositions.add(TiledSprite.ZPosition.FOREGROUND);

        // Without a usable spec no sprite is built, and only the touch area and the ring can be
        // drawn or hit.
        TravianDrawableFactory.DrawableSpec spec = TravianDrawableFactory.getBuildingDrawableIds(context, building, PlayerHelper.getTribeId());
        if (spec != null && spec.resIdMap != null && spec.resIdMap.size() > 0) {
            this.buildingSprite = new TiledSprite.Builder()
                    .setContext(context)
                    .setResIdMap(spec.resIdMap)
                    .setColumnCount(spec.columnCount)
                    .setXPos(this.position.x + drawingOffset.x)
                    .setYPos(this.position.y + drawingOffset.y)
                    .setOffset(this.rendererOffset)
                    .build();

            // The sprite scales its position by the product of both map factors, so 1.5 and 2 give
            // 3; the level ring uses the same product, which keeps the two aligned.
            buildingSprite.setPositionScaleFactor(mapFactorX * mapFactorY);
        }

        // DESTROYED buildings get no ring, so drawLevel and levelContains must keep handling a
        // ring that was never built.
        if (building.getBuildingType() != Building.BuildingType.DESTROYED) {
            // Buildings upgrade state ring
            levelRenderer.init(mapFactorX, mapFactorY);
        }
    }

    /**
     * Returns true, if the building contains the given coordinates
     * to react on clicks, touches to zoom etc.
     *
     * @param x coordinate x in pixel
     * @param y coordinate y in pixel
     */
    public boolean contains(float x, float y, TiledSprite.ZPosition filterZPos)
    {
        // The touch area is checked first, then the sprite; the level ring is always checked as
        // well, so a point that only hits the ring still counts.
        boolean contains = touchArea != null && touchArea.contains(x, y);
        contains = contains || (buildingSprite != null && buildingSprite.contains(x, y, filterZPos));

        contains = this.levelContains(x, y) || contains;

        return contains;
    }

    /**
     * Draws this building to the screen
     *
     * @param canvas     used canvas
     * @param paint      paint used for drawing
     * @param zPosition  Z Position filter
     * @param scrollFrom current scroll offset
     */
    public boolean draw(Canvas canvas, Paint paint, TiledSprite.ZPosition zPosition, PointF scrollFrom)
    {
        // Only the sprite is drawn here; the ring is drawn separately through drawLevel, and this
        // base version always returns false.
        if (buildingSprite != null) {
            buildingSprite.draw(canvas, paint, zPosition, scrollFrom);
        }

        return false;
    }

    /**
     * Draws this building to the screen
     *
     * @param canvas            used canvas
     * @param paint             paint used for drawing
     * @param scrollFrom        current scroll offset
     */
    public final void draw(Canvas canvas, Paint paint, PointF scrollFrom)
    {
        // Passes null as the z-position filter to the overload above; TiledSprite decides what a
        // null filter means.
        draw(canvas, paint, null, scrollFrom);
    }

    /**
     * Draws the upgrade level to the given canvas
     *
     * @param canvas     used canvas
     * @param paint      paint used for drawing
     * @param scrollFrom current scroll offset
     */
    public boolean drawLevel(Canvas canvas, Paint paint, View v, PointF scrollFrom)
    {
        if (BuildingModelHelper.isRubble(building) && TutorialManager.getInstance().isActive()) {
            // We do not render the level of rubble while the tutorial is active
            return false;
        }

        // Both checks matter: init never builds a ring for DESTROYED buildings, and
        // LevelRingRenderer.draw uses its ring without a null check.
        if (levelRenderer != null && building.getBuildingType() != Building.BuildingType.DESTROYED) {
            // Only a category above 0 shows a ring; a null or zero category returns false, meaning
            // nothing was drawn.
            if (building.getCategory() != null && building.getCategory() > 0) {
                return levelRenderer.draw(canvas, paint, v, scrollFrom);
            }
        }

        return false;
    }

    /**
     * Returns if the given point is contained in the level-ring
     */
    public boolean levelContains(float x, float y)
    {
        if (levelRenderer != null) {
            // Returns false when no ring was built, for example for a DESTROYED building, through
            // LevelRingRenderer's own null check.
            return levelRenderer.contains(x, y);
        }
        return false;
    }

    /**
     * Sets a touch-area, which is tested for onTouchEvent
     *
     * @param touchArea
     */
    public void setTouchArea(SimpleTouchArea touchArea)
    {
        // contains checks this area first; passing null removes it.
        this.touchArea = touchArea;
    }

    /**
     * Returns the drawing-position
     */
    public PointF getPosition()
    {
        return this.position;
    }

    /**
     * Returns the sprite
     */
    public TiledSprite getSprite()
    {
        return buildingSprite;
    }

    public Building getBuilding()
    {
        return building;
    }

    public float getDensity()
    {
        return mDensity;
    }

    public Point getRendererOffset()
    {
        return rendererOffset;
    }

    public Village getVillage()
    {
        return village;
    }

    /**
     * Empty here; subclasses can override it to free their own resources.
     */
    public void release()
    {
    }
}
