/*
 * Builds a dashed rectangular border as one filled outline made only of rectangles. Each corner
 * gets an L of two dashLength-long strips borderWidth thick, and createDashPositions spreads whole
 * dashes evenly between those corners along each edge. The same position array serves both
 * opposite edges, so top matches bottom and left matches right. The result is a filled
 * Outline.Generic, so the border appears when the shape is used as a fill or clip, not as a
 * stroke.
 */
package com.telvinex.traviankingdoms.ui.compose.shapes

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * minGapLength defaults to dashLength and is only a lower bound; the real gaps grow so the dashes
 * fill each edge exactly.
 */
class DashedBorderShape(
    private val dashLength: Dp,
    private val borderWidth: Dp,
    private val minGapLength: Dp = dashLength
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val width = size.width
        val height = size.height
        val path = Path()
        // Every dp parameter becomes pixels with the density handed to createOutline, so dashes
        // and borders scale with screen density.
        val dashLengthPx = with(density) { dashLength.toPx() }
        val borderWidthPx = with(density) { borderWidth.toPx() }
        val minGapLengthPx = with(density) { minGapLength.toPx() }

        // Corners
        // Top-left
        path.addRect(Rect(0f, 0f, dashLengthPx, borderWidthPx))
        path.addRect(Rect(0f, 0f, borderWidthPx, dashLengthPx))

        // Top-right
        path.addRect(Rect(width - borderWidthPx, 0f, width, dashLengthPx))
        path.addRect(Rect(width - dashLengthPx, 0f, width, borderWidthPx))

        // Bottom-left
        path.addRect(Rect(0f, height - dashLengthPx, borderWidthPx, height))
        path.addRect(Rect(0f, height - borderWidthPx, dashLengthPx, height))

        // Bottom-right
        path.addRect(Rect(width - dashLengthPx, height - borderWidthPx, width, height))
        path.addRect(Rect(width - borderWidthPx, height - dashLengthPx, width, height))

        // Middle horizontal dashes
        val horizontalPositions = createDashPositions(width, dashLengthPx, minGapLengthPx)
        val verticalPositions = createDashPositions(height, dashLengthPx, minGapLengthPx)

        // Positions come as flat start/end pairs, so only even indices start a dash and index + 1
        // is its end. The array length is always even, which keeps index + 1 in range. An empty
        // array leaves only the corners.
        horizontalPositions.forEachIndexed { index, x ->
            if (index % 2 == 0) {
                // top
                path.addRect(Rect(x, 0f, horizontalPositions[index + 1], borderWidthPx))
                // bottom
                path.addRect(Rect(x, height - borderWidthPx, horizontalPositions[index + 1], height))
            }
        }

        // Middle vertical dashes
        verticalPositions.forEachIndexed { index, x ->
            if (index % 2 == 0) {
                // left
                path.addRect(Rect(0f, x, borderWidthPx, verticalPositions[index + 1]))
                // right
                path.addRect(Rect(width - borderWidthPx, x, width, verticalPositions[index + 1]))
            }
        }

        return Outline.Generic(path)
    }
}
