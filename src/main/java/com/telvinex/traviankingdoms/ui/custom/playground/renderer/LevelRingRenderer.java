/*
 * Owns the LevelRing of one building renderer and feeds it from the building model. init takes the
 * building and its queue item, places the ring at the renderer's position plus a per-type or
 * per-location offset, and sizes the text to the map. draw then sets the ring's progress flag and
 * badge type, draws it, writes the level in its centre and a queue bubble below, and schedules a
 * delayed view invalidation while the gear turns. init must run before draw, because draw uses the
 * building and ring that init sets.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.BuildingLocations;
import com.telvinex.traviankingdoms.model.enums.BuildingState;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.BitmapCache;

import java.util.Date;

/**
 * Contains boundaries, calculations and rendering for the Level Ring overlay
 */
public class LevelRingRenderer
{
    public Context mContext;
    /**
     * Saves infos about the actual level-ring
     */
    private LevelRing levelSprite;
    /**
     * Building-renderer that has/wants to draw their level ring
     */
    private final AbstractBuildingRenderer buildingRenderer;
    /**
     * Paint for the level-text in the center
     */
    private final Paint lvlTxtPaint;
    /**
     * Same colour and alignment as the level paint but regular weight; used for the bubble text.
     */
    private final Paint queueTxtPaint;
    /**
     * Background bubble for the queue text
     */
    private final Bitmap timeBGBitmap;
    /**
     * The building queue item if there is one, otherwise the destruction queue item, taken in
     * init; null when neither exists.
     */
    protected BuildingQueue.Queues mQueueItem;
    private Building mBuilding;

    /**
     * Constructor
     */
    public LevelRingRenderer(@NonNull AbstractBuildingRenderer buildingRenderer) {
        this.buildingRenderer = buildingRenderer;
        // Depends on the building renderer having set its context before it created this object.
        mContext = buildingRenderer.context;
        lvlTxtPaint = new Paint();
        lvlTxtPaint.setTypeface(Typeface.create("Roboto", Typeface.BOLD));
        lvlTxtPaint.setStyle(Paint.Style.FILL);
        lvlTxtPaint.setTextAlign(Paint.Align.CENTER);
        lvlTxtPaint.setColor(Color.rgb(61, 61, 61));

        queueTxtPaint = new Paint();
        queueTxtPaint.setTypeface(Typeface.create("Roboto", Typeface.NORMAL));
        queueTxtPaint.setStyle(Paint.Style.FILL);
        queueTxtPaint.setTextAlign(Paint.Align.CENTER);
        queueTxtPaint.setColor(Color.rgb(61, 61, 61));

        // Loaded once; its size also widens the invalidation area in draw.
        timeBGBitmap = BitmapCache.loadBitmapFromGeneralPlaygroundCache(mContext.getResources(), R.drawable.bg_upgrade_time);
    }

    /**
     * Whenever you need to check if one of the current building-renderers was clicked
     *
     * @param x
     * @param y
     */
    public boolean contains(float x, float y)
    {
        // False before init and for buildings whose ring was never built.
        return levelSprite != null && levelSprite.contains(x, y);
    }

    public boolean draw(Canvas canvas, Paint paint, View v, PointF scrollFrom)
    {
        // Reset on every frame, so a finished update stops the gear and the invalidation loop at
        // the next draw.
        this.levelSprite.setUpdateInProgress(false);

        // A state flag alone is not enough: once the building has left the queue, the gear stops.
        if ((BuildingKt.hasState(mBuilding, BuildingState.UPDATE_IN_PROGRESS) || BuildingKt.hasState(mBuilding, BuildingState.DESTRUCTION_IN_PROGRESS)) && QueueHelper.buildingIsStillInQueue(mBuilding)) {
            this.levelSprite.setUpdateInProgress(true);
        }
        // set the type and trigger the draw
        this.levelSprite.setType(BuildingModelHelper.getBadgeType(mBuilding));
        this.levelSprite.draw(canvas, paint, scrollFrom);

        // get following data from LevelRing due to its correct calculations on that object (positions and scaling)
        RectF b = levelSprite.getBoundary();
        // The centre of the gear-sized boundary matches the centre LevelRing.draw used, scroll
        // included.
        float centerX = b.centerX();
        float centerY = b.centerY();

        // draw the current level in the center of the ring
        if (!BuildingModelHelper.isRubble(mBuilding)) {
            String tTxt = String.valueOf(mBuilding.getLvl());
            Rect tBound = new Rect();
            // Alpha is copied from the shared paint so the text fades together with the ring.
            this.lvlTxtPaint.setAlpha(paint.getAlpha());
            // The plain digits are measured only for their height; adding half of it to the centre
            // places the formatted level roughly centred vertically.
            this.lvlTxtPaint.getTextBounds(tTxt, 0, tTxt.length(), tBound);
            canvas.drawText(TravianNumberFormat.Format.format(mBuilding.getLvl()), centerX, centerY + (tBound.height() / 2f), this.lvlTxtPaint);
        }

        // only draw when there is a valid building queue-item available
        if (mQueueItem != null && QueueHelper.buildingIsStillInQueue(mBuilding)) {
            Date finished = mQueueItem.getFinished();
            // The bubble's origin sits 0.375 of the boundary height below the centre: an 80-pixel
            // boundary puts it 30 pixels lower.
            final int save = canvas.save();
            // draw below the center of the ring
            canvas.translate(centerX, centerY + (b.height() / 2f) * 0.75f);

            // draw the background bubble for the queue text
            canvas.drawBitmap(this.timeBGBitmap, (-this.timeBGBitmap.getWidth() / 2f), (-this.timeBGBitmap.getHeight() / 2f), paint);

            // queue position for master builder items, remaining time otherwise
            String remainingTimeText = null;
            if (mQueueItem.getQueueType() == BuildingQueue.BuildingQueueType.MASTER_BUILDER) {
                // The index is made one-based; any index below 0 ends up at 0 or less and shows no
                // text.
                int index = QueueHelper.getBuildingQueueItemIndex(mQueueItem);
                if ((index = index + 1) > 0) { // showing 0 positions makes no sense
                    // with negative crop production and not enough resources the item never starts
                    if (BuildingKt.hasState(mBuilding, BuildingState.CROP_PRODUCTION_NEGATIVE) && BuildingKt.hasState(mBuilding, BuildingState.NOT_ENOUGH_RESOURCES_NOW)) {
                        remainingTimeText = "∞";
                    } else {
                        // The position is passed to the localized string under the name index.
                        remainingTimeText = Loca.getString(2131960659, new Object[]{"index", index});
                    }
                }
            } else if (finished.after(new Date())) {
                // Only a finish time in the future gets text; otherwise the bubble is drawn empty.
                remainingTimeText = Loca.getString(2131957837, new Object[]{"time", finished});
            }
            // draw the actual text in the middle of the bubble
            if (remainingTimeText != null) {
                this.queueTxtPaint.setAlpha(paint.getAlpha());
                // A y of minus half of descent plus ascent centres the glyphs on the bubble's
                // origin: ascent -18 and descent 5 give 6.5.
                canvas.drawText(
                        remainingTimeText,
                        0,
                        -((queueTxtPaint.descent() + queueTxtPaint.ascent()) / 2.0f),
                        queueTxtPaint
                );
            }
            // Undoes the translate so later drawing on this canvas is unaffected.
            canvas.restoreToCount(save);
        }

        // the gear is rotating - force a re-draw of its area
        if (this.levelSprite.getUpdateInProgress()) {
            RectF updateRect = new RectF();
            // Copied so the widening below leaves the ring's own boundary unchanged.
            updateRect.set(levelSprite.boundary);

            // widen the area when the bubble is wider than the ring
            if (this.timeBGBitmap.getWidth() > updateRect.width()) {
                // Half of the excess goes to each side: a 60-wide ring and a 100-wide bubble widen
                // the area by 20 on both sides.
                float diff = (this.timeBGBitmap.getWidth() - updateRect.width()) / 2f;
                updateRect.left -= diff;
                updateRect.right += diff;
            }
            // account for the bubble
            updateRect.bottom += this.timeBGBitmap.getHeight() / 2f;
            // Maps the area through the canvas matrix into view coordinates before invalidating
            // it.
            canvas.getMatrix().mapRect(updateRect);

            Rect iRect = new Rect();
            // Rounded to an integer Rect for View.invalidate.
            updateRect.round(iRect);
            // invalidate after a little delay
            new Handler().postDelayed(() -> {
                // The Handler posts on the current thread's looper; 20 ms later the area is
                // redrawn, draw runs again and the gear keeps turning until the flag is cleared.
                v.invalidate(iRect);
            }, 20);
        }

        // Always true once drawing has run, unlike the base renderer's draw.
        return true;
    }

    /**
     * Rebuilds the upgrade ring out of the current data of the assigned Building
     */
    public void init(float mapFactorX, float mapFactorY)
    {
        this.mBuilding = buildingRenderer.getBuilding();
        mQueueItem = QueueHelper.getBuildingQueueItemForBuilding(this.mBuilding);
        if (mQueueItem == null) {
            mQueueItem = QueueHelper.getDestructionQueueItemForBuilding(this.mBuilding);
        }

        // Building Ring position depends on construction type
        PointF tmpPosition = new PointF(buildingRenderer.getPosition().x, buildingRenderer.getPosition().y);

        // apply offset if this is a ruin
        if (BuildingModelHelper.isRubble(this.mBuilding)) {
            // Rubble places the ring by location id and other buildings by building type; a
            // missing table entry leaves the ring at the renderer's position.
            PointF offset = (PointF) BuildingLocations.levelOffsets.get(this.mBuilding.getLocationId());
            if (offset != null) {
                tmpPosition.x += offset.x;
                tmpPosition.y += offset.y;
            }
        } else {
            PointF offset = (PointF) BuildingLocations.wallExtraOffsets.get(this.mBuilding.getBuildingType().getType());
            if (offset != null) {
                tmpPosition.x += offset.x;
                tmpPosition.y += offset.y;
            }
        }

        Point rendererOffset = buildingRenderer.getRendererOffset();

        // On re-init the existing ring is kept with its bitmaps and gear angle, and is only moved.
        if (this.levelSprite == null) {
            this.levelSprite = new LevelRing(mContext, tmpPosition.x, tmpPosition.y, rendererOffset);
        } else {
            this.levelSprite.init(tmpPosition.x, tmpPosition.y, rendererOffset);
        }
        // Same product the sprite uses in AbstractBuildingRenderer, so ring and sprite stay
        // aligned.
        this.levelSprite.setPositionScaleFactor(mapFactorX * mapFactorY);

        // update text-size
        this.lvlTxtPaint.setTextSize(20 * mapFactorX);
        // Both text sizes follow only mapFactorX: a factor of 1.5 gives 30.
        this.queueTxtPaint.setTextSize(20 * mapFactorX);
    }

    public void setOffset(PointF offsetFactor)
    {
        if (levelSprite != null) {
            // Copies the point so later changes to the caller's object do not move the ring; does
            // nothing when no ring was built.
            this.levelSprite.setOffsetFactor(new PointF(offsetFactor.x, offsetFactor.y));
        }
    }
}
