/*
 * Wraps a drawable named in an AnimSpriteDescription as a sprite, passing the description's top
 * times display density to the base constructor (top 10 at density 2 gives 20). The bitmap is
 * resolved once at construction, and drawing and hit testing do nothing while it is null.
 * initPosition sizes the bounds from the bitmap and places them from scaled coordinates plus
 * offsets.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF

import com.telvinex.traviankingdoms.util.ui.BitmapCache

/**
 * Sprite for the transition animation (sliding sprite).
 * Expects resId to be a name of a drawable file (e.g. "sc_playground_transition_flashingwood").
 */
class TransitionAnimationSprite(context: Context, description: AnimSpriteDescription): Sprite(0f, description.top * context.resources.displayMetrics.density, Point()) {

    // position and alignment
    var isLeftAligned: Boolean
    // animation characteristics
    var alpha: Int = 0
    var animDurationFactor: Float
    var animDelayFactor: Float

    val resId: Int
    val bitmap: Bitmap?

    init {

        // position and alignment
        this.isLeftAligned = description.alignLeft

        // animation characteristics
        animDurationFactor = description.animDurationFactor
        animDelayFactor = description.animDelayFactor

        // bitmap (only load bitmap once)
        resId = context.resources.getIdentifier(description.resId, "drawable", context.packageName)
        bitmap = BitmapCache.loadBitmapFromGeneralPlaygroundCache(context.resources, resId)
    }

    override fun contains(x: Float, y: Float): Boolean {
        bitmap?.let { bitmap ->
            return bitmapContains(bitmap, x, y)
        }
        return false
    }

    override fun draw(canvas: Canvas, paint: Paint, translate: PointF) {
        bitmap?.let { bitmap ->
            canvas.drawBitmap(bitmap, left + translate.x, top + translate.y, paint)
        }
    }

    /**
     * Recomputed from resId on every read rather than stored.
     */
    override val bitmapScaleFactor: Float
        get() = calculateBitmapScaleFactor(resId)

    override fun initPosition() {
        bitmap?.let { bitmap ->
            width = bitmap.width
            height = bitmap.height
        }
        // For example, unscaledX 10, globalOffset.x 5, scale factor 2 and spriteOffset.x 3 give
        // left 33.
        left = (unscaledX + globalOffset.x) * getPositionScaleFactor() + spriteOffset.x
        top = (unscaledY + globalOffset.y) * getPositionScaleFactor() + spriteOffset.y
        right = left + width
        bottom = top + height
    }

    /**
     * Mutable holder whose defaults (null name, top 0, right alignment, zero factors) apply to any
     * field left unset.
     */
    class AnimSpriteDescription {
        var resId: String? = null
        var top: Int = 0
        var alignLeft: Boolean = false
        var animDurationFactor: Float = 0f
        var animDelayFactor: Float = 0f
    }
}
