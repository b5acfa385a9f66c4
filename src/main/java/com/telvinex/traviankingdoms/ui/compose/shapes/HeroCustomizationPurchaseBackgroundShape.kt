/*
 * Outlines an elongated hexagon whose left and right ends come to points at mid-height. Each end
 * slants in by half the height, so the slants run at 45 degrees. For w 200 and h 40 the vertices
 * are (20,0), (180,0), (200,20), (180,40), (20,40) and (0,20).
 */
package com.telvinex.traviankingdoms.ui.compose.shapes

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object HeroCustomizationPurchaseBackgroundShape: Shape{

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val h = size.height
        val w = size.width
        val halfH = h / 2
        val path = Path()

        path.reset()
        path.moveTo(halfH, 0f)
        path.lineTo(w - halfH, 0f)
        path.lineTo(w, halfH)
        path.lineTo(w - halfH, h)
        path.lineTo(halfH, h)
        path.lineTo(0f, halfH)
        path.lineTo(halfH, 0f)

        return Outline.Generic(path)
    }
}
