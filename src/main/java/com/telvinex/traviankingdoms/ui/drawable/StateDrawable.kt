/*
 * Holds a fill color picked from a ColorStateList by the drawable's current state, and leaves the
 * actual shape to subclasses through onDrawShape. setTintStateList seeds the color from the list's
 * default, setState looks up a new color and invalidates on change, and draw hands subclasses a
 * paint set to that color with its alpha scaled by the drawable's alpha.
 */
package com.telvinex.traviankingdoms.ui.drawable

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

abstract class StateDrawable(tintList: ColorStateList) : Drawable() {
    private lateinit var tintList: ColorStateList
    @ColorInt
    private var currentColor = 0
    private var alpha = 255

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // Runs before any other member touches the lateinit list, so the list is always set once
        // construction finishes.
        setTintStateList(tintList)
    }

    abstract fun onDrawShape(canvas: Canvas, paint: Paint)

    private fun updateColorForState(state: IntArray): Boolean {
        // Falls back to the current color when no entry matches the state, so an unmatched state
        // keeps the last color.
        val new = tintList.getColorForState(state, currentColor)
        if (new != currentColor) {
            currentColor = new
            invalidateSelf()
            return true
        }
        return false
    }

    fun setTintStateList(tintList: ColorStateList) {
        this.tintList = tintList
        // Resets the color without invalidating; a later setState or redraw picks it up.
        currentColor = tintList.defaultColor
    }

    override fun draw(canvas: Canvas) {
        paint.color = currentColor
        paint.alpha = scaleAlpha(Color.alpha(currentColor))
        onDrawShape(canvas, paint)
    }

    fun scaleAlpha(alpha: Int): Int {
        // Scales alpha by the drawable's alpha on a 0–255 scale: a drawable alpha of 255 gives
        // (255+1)*alpha shr 8 = alpha, and 128 gives 129*alpha shr 8, about half.
        return (this.alpha + (this.alpha shr 7)) * alpha shr 8
    }

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    override fun getAlpha() = alpha

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun isStateful() = tintList.isStateful || super.isStateful()

    override fun setState(stateSet: IntArray): Boolean {
        // The base result is taken first, so the color lookup always runs as well.
        val changed = super.setState(stateSet)
        return updateColorForState(stateSet) || changed
    }
}
