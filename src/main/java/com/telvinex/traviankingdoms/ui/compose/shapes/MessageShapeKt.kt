/*
 * Holds the four shared MessageShape instances and the path builders behind them. Each public
 * append function forwards to a private draw function that resets the path, then traces one closed
 * bubble using MessageShapeSizes for the current density. Tailed bubbles put a small rounded tip
 * at a top corner, with the body inset by tailWidth on that side. The square variants keep the
 * same inset, so a sender's follow-up bubbles line up with the first one.
 */
@file:JvmName("MessageShapeKt")

package com.telvinex.traviankingdoms.ui.compose.shapes

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density

/**
 * MessageShape keeps only two fixed flags and builds a new Path in each createOutline call, so
 * these instances can be shared by every bubble.
 */
val ownFirst: MessageShape = MessageShape(false, true)
val ownNotFirst: MessageShape = MessageShape(false, false)
val otherFirst: MessageShape = MessageShape(true, true)
val otherNotFirst: MessageShape = MessageShape(true, false)

fun appendRightTail(path: Path, size: Size, density: Density) {
    drawRightTailBubble(path, size, density)
}

fun appendLeftTail(path: Path, size: Size, density: Density) {
    drawLeftTailBubble(path, size, density)
}

fun appendRightBubble(path: Path, size: Size, density: Density) {
    drawRightSquareBubble(path, size, density)
}

fun appendLeftBubble(path: Path, size: Size, density: Density) {
    drawLeftSquareBubble(path, size, density)
}

private fun drawRightTailBubble(
    path: Path,
    size: Size,
    density: Density
) {
    // Destructuring is by position, so tailWidth receives tipWidth and tipRadius receives
    // tipCornerRadius. Reordering the MessageShapeSizes constructor would silently swap these
    // values.
    val (cornerRadius, tailWidth, tipHeight, tipRadius) = MessageShapeSizes(density)

    val h = size.height
    val w = size.width

    path.reset()

    // Starting at (tipRadius, 0), the top of the tip circle, keeps arcTo from adding a connecting
    // line. The arc then sweeps 135 degrees counter-clockwise round the top-left corner to the
    // circle's 135-degree point. At density 1 that point is about (0.59, 3.41), and the next line
    // runs diagonally to (5.33, 8), where the body's left side starts.
    path.moveTo(tipRadius, 0f)

    // Tip
    path.arcTo(
        rect = Rect(left = 0f, top = 0f, right = 2 * tipRadius, bottom = 2 * tipRadius),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 225f - 360f,
        forceMoveTo = false
    )

    // The body's left edge runs down from here at x = tailWidth, so it has a straight part only
    // when h is at least tipHeight + cornerRadius, which is 16dp.
    path.lineTo(x = tailWidth, y = tipHeight)

    // Bottom Left
    path.lineTo(x = tailWidth, y = h - cornerRadius)
    // Negative sweeps trace this bubble counter-clockwise on screen, while the other three
    // builders use positive sweeps. A single contour fills the same either way.
    path.arcTo(
        rect = Rect(
            left = tailWidth + 0f, top = h - 2 * cornerRadius,
            right = tailWidth + 2 * cornerRadius, bottom = h
        ),
        startAngleDegrees = 180f,
        sweepAngleDegrees = -90f,
        forceMoveTo = false
    )

    // Bottom Right
    path.lineTo(w - cornerRadius, h)
    path.arcTo(
        rect = Rect(w - 2 * cornerRadius, h - 2 * cornerRadius, w, h),
        startAngleDegrees = 90f,
        sweepAngleDegrees = -90f,
        forceMoveTo = false
    )

    // Top Right
    path.lineTo(w, cornerRadius)
    path.arcTo(
        rect = Rect(w - 2 * cornerRadius, 0f, w, 2 * cornerRadius),
        startAngleDegrees = 0f,
        sweepAngleDegrees = -90f,
        forceMoveTo = false
    )

    // Returning to the start point closes the outline along the top edge.
    path.lineTo(tipRadius, 0f)
}

private fun drawLeftTailBubble(
    path: Path,
    size: Size,
    density: Density
) {
    val (cornerRadius, tailWidth, tipHeight, tipRadius) = MessageShapeSizes(density)

    val h = size.height
    val w = size.width

    path.reset()
    path.moveTo(x = cornerRadius, y = 0f)

    // Top Right
    path.lineTo(x = w - tipRadius, y = 0f)
    // Mirrors the tip in drawRightTailBubble. From the top of the tip circle the arc turns 135
    // degrees clockwise to its lower-right 45-degree point, before the line to (w - tailWidth,
    // tipHeight).
    path.arcTo(
        rect = Rect(w - 2 * tipRadius, 0f, w, 2 * tipRadius),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 135f,
        forceMoveTo = false
    )

    // Tip
    path.lineTo(x = w - tailWidth, y = tipHeight)

    // Bottom Right
    path.lineTo(x = w - tailWidth, y = h - cornerRadius)
    path.arcTo(
        rect = Rect(
            left = w - 2 * cornerRadius - tailWidth, top = h - 2 * cornerRadius,
            right = w - tailWidth, bottom = h
        ),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )

    // Bottom Left
    path.lineTo(cornerRadius, h)
    path.arcTo(
        rect = Rect(0f, h - 2 * cornerRadius, 2 * cornerRadius, h),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )

    // Top Left
    path.lineTo(0f, cornerRadius)
    // This last arc ends at (cornerRadius, 0), the start point, so the contour closes without a
    // final line.
    path.arcTo(
        rect = Rect(0f, 0f, 2 * cornerRadius, 2 * cornerRadius),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
}

private fun drawRightSquareBubble(path: Path, size: Size, density: Density) {
    val (cornerRadius, tailWidth, _, _) = MessageShapeSizes(density)

    val h = size.height
    val w = size.width

    path.reset()
    // The body starts tailWidth in from the left, the same inset as the body of
    // drawRightTailBubble, which leaves the tail's column empty.
    path.moveTo(cornerRadius + tailWidth, 0f)

    // Top Right
    path.lineTo(w - cornerRadius, 0f)
    path.arcTo(
        rect = Rect(
            left = w - 2 * cornerRadius, top = 0f,
            right = w, bottom = 2 * cornerRadius
        ),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )

    // Bottom Right
    path.lineTo(w, h - cornerRadius)
    path.arcTo(
        rect = Rect(
            left = w - 2 * cornerRadius, top = h - 2 * cornerRadius,
            right = w, bottom = h
        ),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )

    // Bottom Left
    path.lineTo(cornerRadius + tailWidth, h)
    path.arcTo(
        rect = Rect(
            left = tailWidth + 0f, top = h - 2 * cornerRadius,
            right = tailWidth + 2 * cornerRadius, bottom = h
        ),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )

    // Top Left
    path.lineTo(tailWidth, cornerRadius)
    path.arcTo(
        rect = Rect(tailWidth + 0f, 0f, tailWidth + 2 * cornerRadius, 2 * cornerRadius),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
}

private fun drawLeftSquareBubble(path: Path, size: Size, density: Density) {
    val (cornerRadius, tailWidth, _, _) = MessageShapeSizes(density)

    val h = size.height
    val w = size.width

    path.reset()
    path.moveTo(x = cornerRadius, y = 0f)

    // Top Right
    path.lineTo(x = w - cornerRadius - tailWidth, y = 0f)
    // The right edge is pulled in by tailWidth to match drawLeftTailBubble, whose tip occupies
    // that strip.
    path.arcTo(
        rect = Rect(w - 2 * cornerRadius - tailWidth, 0f, w - tailWidth, 2 * cornerRadius),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )

    // Bottom Right
    path.lineTo(x = w - tailWidth, y = h - cornerRadius)
    path.arcTo(
        rect = Rect(
            left = w - 2 * cornerRadius - tailWidth,
            top = h - 2 * cornerRadius, right = w - tailWidth, bottom = h
        ),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )

    // Bottom Left
    path.lineTo(cornerRadius, h)
    path.arcTo(
        rect = Rect(0f, h - 2 * cornerRadius, 2 * cornerRadius, h),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )

    // Top Left
    path.lineTo(0f, cornerRadius)
    path.arcTo(
        rect = Rect(0f, 0f, 2 * cornerRadius, 2 * cornerRadius),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
}
