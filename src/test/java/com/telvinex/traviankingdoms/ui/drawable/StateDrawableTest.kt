/*
 * Subclasses the state drawable to record the paint alpha passed to onDrawShape, then draws it
 * once with the drawable's default alpha and once with alpha 0.
 */
package com.telvinex.traviankingdoms.ui.drawable

import android.app.Application
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A state drawable paints its color's own alpha, faded by the drawable's alpha.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateDrawableTest {

    @Test
    fun paintsTheColorAlphaTimesTheDrawableAlpha() {
        // -1 would show that onDrawShape never ran.
        var painted = -1
        val drawable = object : StateDrawable(ColorStateList.valueOf(Color.argb(128, 200, 0, 0))) {
            override fun onDrawShape(canvas: Canvas, paint: Paint) {
                painted = paint.alpha
            }
        }

        drawable.draw(Canvas())
        // The color's alpha is 128, and the drawable's default alpha leaves it at 128.
        assertEquals(128, painted)

        drawable.alpha = 0
        drawable.draw(Canvas())
        // A drawable alpha of 0 has to bring any color alpha down to 0.
        assertEquals(0, painted)
    }
}
