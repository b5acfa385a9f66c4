package com.telvinex.traviankingdoms.util.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Extension to draw a colored shadow around any non rectangular compose component.
 * The shadow is cast by the bounding box and not by the actual size of the node.
 *
 * @param color Color of the shadow
 * @param alpha Transparency of the shadow color.
 * @param borderRadius Corner radius of the shadow, so that it can match rounded corners of the content instead of the plain bounding box.
 * @param shadowRadius Shadow blur radius.
 * @param offsetY Shadow offset on the Y axis
 * @param offsetX Shadow offset on the X axis
 */
fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 0.2f,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
) = composed {
    // Framework Paint takes packed ARGB ints, so both colors are converted once, outside the draw
    // block.
    val shadowColor = color.copy(alpha = alpha).toArgb()
    // The fill is fully transparent, so the round rect itself paints nothing and only its shadow
    // layer shows.
    val transparentColor = color.copy(alpha = 0.0f).toArgb()

    this.drawBehind {
        val canvas = this.drawContext.canvas
        canvas.apply {
            val paint = Paint()
            // setShadowLayer exists only on the Android framework Paint, hence asFrameworkPaint.
            paint.asFrameworkPaint().apply {
                this.color = transparentColor
                setShadowLayer(
                    shadowRadius.toPx(),
                    offsetX.toPx(),
                    offsetY.toPx(),
                    shadowColor
                )
            }
            drawRoundRect(
                0f,
                0f,
                this@drawBehind.size.width,
                this@drawBehind.size.height,
                borderRadius.toPx(),
                borderRadius.toPx(),
                paint
            )
        }
    }
}

operator fun PaddingValues.plus(other: PaddingValues): PaddingValues {
    return CombinedPaddingValues(this, other)
}

/**
 * Sets the brightness of the ColorMatrix to the given value. A brightness > 0 makes the resulting color brighter, a value < 0 darkens it. A value of 0 does not change the brightness at all.
 * @param brightness the brightness value to set on the ColorMatrix.
 */
fun FloatArray.setToBrightness(brightness: Float) {
    // In a 4x5 row-major color matrix, indices 4, 9 and 14 are the offsets added to red, green and
    // blue; alpha (19) is untouched. For example, 20 adds 20 to each channel on the 0..255 scale.
    this[4] = brightness
    this[9] = brightness
    this[14] = brightness
}
