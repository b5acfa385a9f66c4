/*
 * Draws a building's level badge: a coloured ring picked from the badge type, with a gear that
 * rotates behind it while an update runs. The position is stored unscaled, and updatePosition
 * turns it into left and top whenever the point, global offset or scale changes. The offset
 * factor, measured in bitmap sizes, is applied later at draw and hit-test time. draw also records
 * a gear-sized boundary, which callers read afterwards to invalidate that area. Each instance
 * loads its bitmaps once from the shared playground cache.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.util.ui.BitmapCache;

import java.util.HashMap;

/**
 * Circle, showing the current level
 */
public class LevelRing
{
    /**
     * Keys of the bitmap map; draw shows each badge type with one of these.
     */
    public enum BitmapType
    {
        GREY, GREEN, YELLOW, BLUE, DOWNGRADE, UPGRADE, RUBBLE, RUBBLE_GREY
    };

    public enum BadgeType
    {
        /**
         * A NOT_BUILDABLE type, or one that was never set, falls back to the grey ring in draw.
         */
        NOT_BUILDABLE, BUILDABLE_NOW, BUILDABLE_LATER, MAX_LEVEL, DESTROY, DISMANTLEABLE, NOT_DISMANTLEABLE
    };

    protected Context mContext;

    /**
     * Rewritten on every draw with the scroll offset included, so it only describes the last
     * frame.
     */
    protected RectF boundary = new RectF();

    protected float unscaledY;
    protected float unscaledX;

    protected float top;
    protected float left;

    protected HashMap<BitmapType, Bitmap> bitmaps;
    protected BadgeType type;

    /**
     * Multiplies the offset-adjusted position; stays 1 until set.
     */
    protected float positionScaleFactor = 1f;
    /**
     * Measured in grey-bitmap sizes: (0.5, 0) shifts the ring half a bitmap width to the left.
     */
    protected PointF offsetFactor = new PointF(0, 0);
    protected Point globalOffset = new Point(0, 0);
    /**
     * Advances once per draw while an update is in progress; it is never reset here.
     */
    private int gearRotation = 0;
    private boolean updateInProgress = false;

    public LevelRing(Context context, float xPos, float yPos, Point offset)
    {
        mContext = context;
        // draw reads the GREY and UPGRADE entries without null checks, so those loads must
        // succeed.
        bitmaps = new HashMap<>();
        bitmaps.put(BitmapType.BLUE, BitmapCache.loadBitmapFromGeneralPlaygroundCache(mContext.getResources(), R.drawable.ic_upgrade_blue));
        bitmaps.put(BitmapType.GREEN, BitmapCache.loadBitmapFromGeneralPlaygroundCache(mContext.getResources(), R.drawable.ic_upgrade_green));
        bitmaps.put(BitmapType.GREY, BitmapCache.loadBitmapFromGeneralPlaygroundCache(mContext.getResources(), R.drawable.ic_upgrade_grey));
        bitmaps.put(BitmapType.UPGRADE, BitmapCache.loadBitmapFromGeneralPlaygroundCache(mContext.getResources(), R.drawable.ic_upgrade_gear));
        bitmaps.put(BitmapType.YELLOW, BitmapCache.loadBitmapFromGeneralPlaygroundCache(mContext.getResources(), R.drawable.ic_upgrade_yellow));
        bitmaps.put(BitmapType.DOWNGRADE, BitmapCache.loadBitmapFromGeneralPlaygroundCache(mContext.getResources(), R.drawable.ic_downgrade_grey));
        bitmaps.put(BitmapType.RUBBLE, BitmapCache.loadBitmapFromGeneralPlaygroundCache(mContext.getResources(), R.drawable.ic_dismantle_green));
        bitmaps.put(BitmapType.RUBBLE_GREY, BitmapCache.loadBitmapFromGeneralPlaygroundCache(mContext.getResources(), R.drawable.ic_dismantle_disabled));

        // init computes left and top, so the ring can be drawn right after construction.
        this.init(xPos, yPos, offset);
    }

    /**
     * Returns if the given point is contained in the ring
     */
    public boolean contains(float x, float y)
    {
        // the selection area is based on the grey bitmap, if available
        Bitmap b = bitmaps.get(BitmapType.GREY);
        if (b != null) {
            // Reverses draw's centring: the grey bitmap's box is centred on left minus
            // offsetFactor times its size. With left 100, offset 0 and width 40, adjX is x minus
            // 80, so x from 80 up to but not including 120 hits. No scroll offset is applied, so x
            // and y are compared in the same unscrolled space as left and top.
            float adjX = x - left + (offsetFactor.x * (bitmaps.get(BitmapType.GREY).getWidth())) + (bitmaps.get(BitmapType.GREY).getWidth() / 2);
            float adjY = y - top + (offsetFactor.y * (bitmaps.get(BitmapType.GREY).getHeight())) + (bitmaps.get(BitmapType.GREY).getHeight() / 2);
            RectF selectionArea = new RectF(0, 0, b.getWidth(), b.getHeight());
            return selectionArea.contains(adjX, adjY);
        }
        return false;
    }

    /**
     * Draws the upgrade ring out to the screen
     *
     * @param canvas            on which canvas to draw
     * @param paint             the paint holding attributes like alpha
     * @param currentOffsetFlat where we are
     */
    public void draw(Canvas canvas, Paint paint, PointF currentOffsetFlat)
    {
        if (bitmaps != null) {
            // The centre is the scaled position plus the current scroll, minus the offset factor
            // in grey-bitmap units.
            float centerX = left + currentOffsetFlat.x + ((-offsetFactor.x * (bitmaps.get(BitmapType.GREY).getWidth())));
            float centerY = top + currentOffsetFlat.y + ((-offsetFactor.y * (bitmaps.get(BitmapType.GREY).getHeight())));

            Bitmap bH;

            // the boundary is based on the gear bitmap
            bH = bitmaps.get(BitmapType.UPGRADE);
            // The gear bitmap sets the boundary, so invalidating the boundary covers the rotating
            // gear.
            this.boundary.set((centerX - bH.getWidth() / 2f),
                    (centerY - bH.getHeight() / 2f),
                    (centerX + bH.getWidth() / 2f),
                    (centerY + bH.getHeight() / 2f));

            // rotate gear in update-progress
            if (type != BadgeType.MAX_LEVEL && this.updateInProgress) {
                // save and restoreToCount keep the translate and rotate from affecting the ring
                // drawn afterwards; a MAX_LEVEL badge never shows the gear.
                int save = canvas.save();
                // The angle is in degrees and grows by 4/π, about 1.27 per frame: the first frame
                // draws at 0 and the eleventh at about 12.7.
                canvas.translate(centerX, centerY);
                // advance the gear by a small step on every frame
                canvas.rotate((float) (gearRotation++ * 4f / Math.PI));
                // Drawn around the moved origin, so the rotation pivots on the gear's centre.
                canvas.drawBitmap(bH, -bH.getWidth() / 2f, -bH.getHeight() / 2f, paint);
                canvas.restoreToCount(save);
            }

            // Grey is the fallback for NOT_BUILDABLE and for a null type.
            Bitmap bH_gray = bitmaps.get(BitmapType.GREY);
            if (type == BadgeType.BUILDABLE_NOW) {
                bH_gray = bitmaps.get(BitmapType.GREEN);
            } else if (type == BadgeType.BUILDABLE_LATER) {
                bH_gray = bitmaps.get(BitmapType.YELLOW);
            } else if (type == BadgeType.MAX_LEVEL) {
                bH_gray = bitmaps.get(BitmapType.BLUE);
            } else if (type == BadgeType.DESTROY) {
                bH_gray = bitmaps.get(BitmapType.DOWNGRADE);
            } else if (type == BadgeType.DISMANTLEABLE) {
                bH_gray = bitmaps.get(BitmapType.RUBBLE);
            } else if (type == BadgeType.NOT_DISMANTLEABLE) {
                bH_gray = bitmaps.get(BitmapType.RUBBLE_GREY);
            }

            // Drawn after the gear on the same centre, so the ring lies on top of it.
            canvas.drawBitmap(bH_gray, centerX - bH_gray.getWidth() / 2f, centerY - bH_gray.getHeight() / 2f, paint);
        }
    }

    /**
     * Returns the bounds of the last drawn upgrade ring for later invalidations
     */
    public RectF getBoundary()
    {
        return boundary;
    }

    public boolean getUpdateInProgress()
    {
        return updateInProgress;
    }

    /**
     * Replaces the unscaled point and offset, then recomputes left and top; the offset Point is
     * kept by reference, and null becomes (0, 0).
     */
    public void init(float xPos, float yPos, Point globalOffset)
    {
        this.unscaledX = xPos;
        this.unscaledY = yPos;
        if (globalOffset != null) {
            this.globalOffset = globalOffset;
        } else {
            this.globalOffset = new Point(0, 0);
        }
        updatePosition();
    }

    /**
     * Sets the offset factor, relative to the bitmap size, and updates the position
     *
     * @param offsetFactor
     */
    public void setOffsetFactor(PointF offsetFactor)
    {
        // The factor is applied at draw and hit-test time and is not folded into left and top.
        this.offsetFactor = offsetFactor;
        updatePosition();
    }

    public void setPositionScaleFactor(float scaleFactor)
    {
        this.positionScaleFactor = scaleFactor;
        updatePosition();
    }

    public void setType(BadgeType type)
    {
        // Read on the next draw to pick the ring bitmap; nothing else changes.
        this.type = type;
    }

    public void setUpdateInProgress(boolean updateInProgress)
    {
        this.updateInProgress = updateInProgress;
    }

    public void updatePosition()
    {
        // The global offset is added before scaling, so it is scaled too: unscaled y 50, offset 10
        // and factor 1.5 give top 90.
        this.top = (this.unscaledY + globalOffset.y) * positionScaleFactor;
        this.left = (this.unscaledX + globalOffset.x) * positionScaleFactor;
    }
}
