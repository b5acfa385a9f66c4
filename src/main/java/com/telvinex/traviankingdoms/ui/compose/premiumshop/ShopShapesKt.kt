/*
 * Builds the premium shop's label outlines: two ready label shapes for Start and End alignment,
 * and two helpers that rewrite a caller's Path in place into a rectangle rounded on one side with
 * a fixed 4 dp radius. Each helper resets the path first, so one Path object can be refilled
 * whenever the size changes.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

val startLabelShape = ShopLabelShape(LabelAlignment.Start)

val endLabelShape = ShopLabelShape(LabelAlignment.End)

// Rectangle whose top-right and bottom-right corners are rounded.
internal fun applyRightRoundedShape(path: Path, size: Size, density: Density) {

    // The radius is converted on each call; at density 2 it is 8 px, so each arc's bounding box is
    // a 16 px square.
    val cornerRadius = with(density) { 4.dp.toPx() }
    path.apply {
        reset()
        moveTo(0f, 0f)
        lineTo(size.width - cornerRadius, 0f)
        // Sweeping 90 degrees clockwise from 270 (straight up) turns into the right edge, and
        // forceMoveTo false joins the arc to the preceding line.
        arcTo(
            Rect(
                size.width - cornerRadius * 2,
                0f,
                size.width,
                cornerRadius * 2
            ),
            270f,
            90f,
            false
        )
        lineTo(size.width, size.height - cornerRadius)
        arcTo(
            Rect(
                size.width - cornerRadius * 2,
                size.height - cornerRadius * 2,

                size.width,
                size.height
            ),

            0f,
            90f,
            false
        )
        // The path stops at the bottom-left corner with no left-edge segment; a fill joins back to
        // the start point implicitly.
        lineTo(0f, size.height)
    }
}

// Rectangle whose bottom-left and top-left corners are rounded.
internal fun applyLeftRoundedShape(path: Path, size: Size, density: Density) {

    val cornerRadius = with(density) { 4.dp.toPx() }
    path.apply {
        reset()
        moveTo(cornerRadius, 0f)
        lineTo(size.width, 0f)
        lineTo(size.width, size.height)
        lineTo(cornerRadius, size.height)
        // Sweeping from 90 (bottom) to 180 (left) rounds the bottom-left corner; with an 8 px
        // radius it runs from (8, h) to (0, h - 8).
        arcTo(
            Rect(
                0f,
                size.height - cornerRadius * 2,
                cornerRadius * 2,
                size.height
            ),
            90f,
            90f,
            false
        )
        lineTo(0f, cornerRadius)
        arcTo(
            Rect(
                0f,
                0f,
                cornerRadius * 2,
                cornerRadius * 2
            ),
            180f,
            90f,
            false
        )
    }
}
