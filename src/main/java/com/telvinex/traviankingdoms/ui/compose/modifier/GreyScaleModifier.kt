/*
 * Draws the wrapped content without colour. The draw pass opens an offscreen layer whose paint
 * carries a zero-saturation colour matrix and draws the content into it. On restore, the layer is
 * composited through that filter.
 */
package com.telvinex.traviankingdoms.ui.compose.modifier

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class GreyScaleModifier : DrawModifier {
    override fun ContentDrawScope.draw() {
        val saturationMatrix = ColorMatrix()
        saturationMatrix.setToSaturation(0f)
        val paint = Paint().apply {
            colorFilter = ColorFilter.colorMatrix(saturationMatrix)
        }
        drawContext.canvas.run {
            saveLayer(
                bounds = Rect(
                    offset = Offset.Zero,
                    size = size
                ),
                paint = paint
            )
            drawContent()
            // The restore must come after drawContent, so the filtered layer is composited and the
            // canvas save stack stays balanced.
            restore()
        }
    }
}
