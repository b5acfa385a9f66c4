/*
 * Exposes the view's y position as a fraction of its own height, not in pixels.
 */
package com.telvinex.traviankingdoms.ui.custom

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class ScreenRelativeConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * With height 800, setting 0.25 puts y at 200. A zero height reads as 0 and writes y as 0.
     */
    var heightRelativeY: Float
        get() = if (height == 0) {
            0f
        } else {
            y / height
        }
        set(heightRelativeY) {
            y = height * heightRelativeY
        }
}
