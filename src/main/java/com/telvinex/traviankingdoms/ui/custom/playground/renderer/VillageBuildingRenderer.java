/*
 * Renders a village building by handing drawing and setup to the base renderer, then moving the
 * sprite so its bottom-center sits on the building position, shifting the level indicator, and
 * lining the touch area up with the sprite. The three constructors chain into the last one, which
 * passes every argument to the base class. release drops the event bus registration before the
 * base cleanup runs.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.custom.playground.touchareas.SimpleTouchArea;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.exception.BuilderException;

public class VillageBuildingRenderer extends AbstractBuildingRenderer
{

    public VillageBuildingRenderer(Context c) throws BuilderException
    {
        // Default setup with no building or village, unit tile size, a touch point at the origin
        // and the sprite not at full size.
        this(c, null, null, 1.0f, 1.0f, new Point(0, 0), false);
    }

    public VillageBuildingRenderer(Context c, Building building, Village village,
        float tileWidth, float tileHeight, Point touchedPoint) throws BuilderException
    {
        // Same as the full constructor with showFullSize fixed to false.
        this(c, building, village, tileWidth, tileHeight, touchedPoint, false);
    }

    public VillageBuildingRenderer(Context c, Building building, Village village,
        float tileWidth, float tileHeight, Point touchedPoint, boolean showFullSize)
        throws BuilderException
    {
        super(c, building, village, tileWidth, tileHeight, touchedPoint, showFullSize);
    }

    @Override
    public boolean draw(Canvas canvas, Paint tmpPaint, TiledSprite.ZPosition zPosition,
        PointF optionalOffset)
    {
        return super.draw(canvas, tmpPaint, zPosition, optionalOffset);
    }

    @Override
    protected void init(Building building, Village village, float tileWidth, float tileHeight,
        Point touchedPoint, boolean showFullSize)
        throws BuilderException
    {
        super.init(building, village, tileWidth, tileHeight, touchedPoint, showFullSize);
        if (buildingSprite != null)
        {
            // Negative half width and negative full height put the sprite's bottom-center on the
            // position. For example, a 200x150 sprite gets offset (-100, -150). Integer division
            // truncates, so a 201-wide sprite also gets -100.
            buildingSprite.setPositionOffset(new Point(-buildingSprite.getWidth() / 2,
                -buildingSprite.getHeight()));
        }

        if (levelRenderer != null)
        {
            // Shifts the level indicator by a fixed fractional offset after the base setup has
            // created it.
            levelRenderer.setOffset(new PointF(0f, 0.5f));
        }
    }

    @Override
    public void release()
    {
        // Only unregisters when the renderer is registered, so a renderer that never subscribed
        // can still be released.
        if (EventBusManager.eventBus.isRegistered(this))
        {
            EventBusManager.eventBus.unregister(this);
        }

        // Event bus cleanup runs before the base class releases its own resources.
        super.release();
    }

    @Override
    public void setTouchArea(SimpleTouchArea touchArea)
    {
        super.setTouchArea(touchArea);
        if (touchArea != null)
        {
            // Touch position is the renderer position plus its offset, truncated to int. For
            // example, (10.7 + 5.0) becomes 15.
            touchArea.setPosition(new Point(
                (int) (position.x + rendererOffset.x),
                (int) (position.y + rendererOffset.y)
            ));

            // A moat gets a fixed position that replaces the computed one, and no sprite offset is
            // applied to it.
            if (building.getBuildingType() == Building.BuildingType.MOAT)
            {
                touchArea.setPosition(new Point(-50, -475));
            }
            else if (buildingSprite != null)
            {
                // Uses the same bottom-center offset as the sprite, so the touch area covers what
                // is drawn.
                touchArea.setOffset(
                    new Point(-buildingSprite.getWidth() / 2, -buildingSprite.getHeight())
                );
            }
        }
    }
}
