/*
 * Abstract on-screen element that keeps a bounding box (left, top, right, bottom, width, height)
 * which subclasses fill in from their images. Subclasses compute size and placement in
 * initPosition, which runs again whenever the sprite offset or the position scale factor changes.
 * Hit tests use bitmapContains, which reads the pixel under a point measured from left and top.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF

import com.telvinex.traviankingdoms.util.ui.BitmapCache

/**
 * A Sprite represents an object on screen which contains of 1..n images. The position of a Sprite can be changed by
 * setting the value of [left]. If bitmaps need to be scaled down by default this needs to be handled by each
 * implementation.
 */
abstract class Sprite internal constructor(
    protected val unscaledX: Float,
    protected val unscaledY: Float,
    globalOffset: Point?
) {
    var left = 0f
        set(value) {
            field = value
            // Keeps right in step with the box when the sprite moves sideways, so width must
            // already be set. For example, width 40 and left 10 give right 50.
            right = value + width.toFloat()
        }

    var top = 0f
        protected set

    var right = 0f
        protected set

    var bottom = 0f
        protected set

    var width = 0
        protected set

    var height = 0
        protected set

    protected var globalOffset: Point

    protected var spriteOffset: Point

    private var positionScaleFactor = 1f

    init {
        spriteOffset = Point(0, 0)
        this.globalOffset = globalOffset ?: Point(0, 0)
    }

    protected abstract fun initPosition()
    abstract fun contains(x: Float, y: Float): Boolean
    abstract fun draw(canvas: Canvas, paint: Paint, translate: PointF)
    abstract val bitmapScaleFactor: Float

    protected fun bitmapContains(bitmap: Bitmap, x: Float, y: Float): Boolean {
        val imgPixelX = x.minus(left)
        val imgPixelY = y.minus(top)

        // Points on or beyond any bitmap edge miss. Inside, a pixel counts as a hit only when its
        // alpha is at least 200, so faint or transparent pixels are ignored.
        return if (imgPixelX <= 0 || imgPixelX >= bitmap.width || imgPixelY <= 0 || imgPixelY >= bitmap.height) {
            false
        } else Color.alpha(bitmap.getPixel(imgPixelX.toInt(), imgPixelY.toInt())) >= 200
    }

    protected fun calculateBitmapScaleFactor(resId: Int?): Float {
        return if (resId != null) {
            // When the cache has no factor for this resource, 1 is returned, meaning no scaling.
            BitmapCache.getScaleFactor(resId) ?: 1f
        } else {
            1f
        }
    }

    fun setPositionOffset(offset: Point) {
        spriteOffset = offset
        // Recomputes the box so that the new offset takes effect immediately.
        initPosition()
    }

    fun getPositionScaleFactor(): Float {
        return positionScaleFactor
    }

    fun setPositionScaleFactor(factor: Float) {
        positionScaleFactor = factor
        initPosition()
    }
}
