/*
 * Small Compose helpers: looking up drawable ids by name, drawing a soft colored shadow behind a
 * composable, adding two PaddingValues, and setting brightness offsets on a ColorMatrix.
 */
package com.telvinex.traviankingdoms.util.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Resolves a drawable resource id by name; 0 when the name is null or unknown.
@Composable
fun drawableResource(name: String?): Int {
	if (name == null) return 0
	// The name is looked up at runtime, in this app's own package, on every call.
	return LocalContext.current.resources.getIdentifier(name, "drawable", LocalContext.current.packageName)
}

/**
 * Non-collapsing and centered colored shadow.
 *
 * Custom helper for a quick colored shadow drawing.
 *
 * @param color The color of the shadow
 * @param alpha Transparency of the shadow color 0..1
 * @param borderRadius The radius of the rounded rectangle background
 * @param shadowRadius Bigger radius -> bigger soft edges of the shadow
 * @param offsetY Y offset for the shadow
 * @param offsetX X offset for the shadow
 */
@Stable
fun Modifier.coloredShadow(
	color: Color,
	alpha: Float = 0.2f,
	borderRadius: Dp = 0.dp,
	shadowRadius: Dp = 20.dp,
	offsetY: Dp = 0.dp,
	offsetX: Dp = 0.dp
) = composed {
	val shadowColor = color.copy(alpha = alpha).toArgb()
	// The paint's own color is fully transparent, so the rounded rectangle is invisible and only
	// its shadow layer in shadowColor shows.
	val transparent = color.copy(alpha = 0f).toArgb()

	drawBehind {
		drawIntoCanvas {
			val paint = Paint()
			paint.asFrameworkPaint().apply {
				this.color = transparent
				// setShadowLayer takes pixels, so each Dp is converted with the draw scope's
				// density.
				setShadowLayer(
					shadowRadius.toPx(),
					offsetX.toPx(),
					offsetY.toPx(),
					shadowColor
				)
			}

			// The rectangle spans the whole size from the origin, so with zero offsets the shadow
			// sits centered around the composable.
			it.drawRoundRect(
				left = 0f,
				top = 0f,
				right = this.size.width,
				bottom = this.size.height,
				radiusX = borderRadius.toPx(),
				radiusY = borderRadius.toPx(),
				paint
			)
		}
	}
}

operator fun PaddingValues.plus(other: PaddingValues): PaddingValues {
	return CombinedPaddingValues(this, other)
}

// Sets the translation offsets of the red, green and blue rows.
fun ColorMatrix.setToBrightness(brightness: Float) {
	// Only these three entries change. The scale entries and the alpha row keep whatever they
	// held, and the value is written without clamping.
	values[4] = brightness
	values[9] = brightness
	values[14] = brightness
}
