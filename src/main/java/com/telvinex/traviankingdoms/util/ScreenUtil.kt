/*
 * Screen and view geometry helpers: a lazily cached display size, and recursive sums that give a
 * view's offset relative to an ancestor view.
 */
package com.telvinex.traviankingdoms.util

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.View
import androidx.core.hardware.display.DisplayManagerCompat
import kotlin.jvm.JvmStatic

object ScreenUtil {

    /**
     * Once set, this is never cleared here, so the first size measured is returned from then on.
     */
    var screenSize: Point? = null

    /**
     * A null context before any size is cached returns Point(0, 0) without caching it.
     */
    @JvmStatic
    fun getScreenSize(context: Context?): Point {
        if (screenSize == null) {
            if (context == null) {
                return Point(0, 0)
            } else {
                val display = getCurrentDisplay(context)!!
                val size = Point()
                display.getSize(size)
                screenSize = size
            }
        }

        return screenSize!!
    }

    @JvmStatic
    fun getRelativeTop(view: View?, parent: View): Int {
        return when {
            view == null -> 0
            view.parent === parent -> view.top
            else -> view.top + getRelativeTop(view.parent as View, parent)
        }
    }

    @JvmStatic
    fun getRelativeBottom(view: View?, parent: View): Int {
        return when {
            view == null -> 0
            view.parent === parent -> view.bottom
            else -> view.bottom + getRelativeTop(view.parent as View, parent)
        }
    }
}

/**
 * The default display of the device, or null when the display manager knows none.
 */
fun getCurrentDisplay(context: Context): Display? =
    DisplayManagerCompat.getInstance(context).getDisplay(Display.DEFAULT_DISPLAY)
