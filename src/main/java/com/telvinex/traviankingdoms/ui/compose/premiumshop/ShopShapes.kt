/*
 * Builds label outline paths for the shop. The start label has square left corners and rounded
 * right corners, and the end label mirrors it with rounded left corners. Both decode a packed
 * size, reset the receiving Path, and trace the outline clockwise from the top edge using
 * 90-degree arcs of radius cornerSize.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density

val startLabelShape = ShopLabelShape(LabelAlignment.Start)
val endLabelShape = ShopLabelShape(LabelAlignment.End)

fun Path.startLabelPath(size: Long, density: Density) {
    addStartLabelPath(size, density)
}

fun Path.endLabelPath(size: Long, density: Density) {
    addEndLabelPath(size, density)
}

private fun Path.addStartLabelPath(size: Long, density: Density) {
    // The radius in pixels is 4 dp times the density; for example, a density of 2.75 gives 11 px.
    val cornerSize = density.density * 4f
    // Clears any earlier outline so that a reused Path holds only this label.
    reset()
    moveTo(0f, 0f)
    // size is a packed Size: width in the high 32 bits, height in the low 32 bits
    val width = Float.fromBits((size shr 32).toInt())
    val height = Float.fromBits((size and 0xffffffffL).toInt())
    lineTo(width - cornerSize, 0f)
    arcTo(
        rect = Rect(left = width - cornerSize * 2, top = 0f, right = width, bottom = cornerSize * 2),
        startAngleDegrees = 270f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    lineTo(width, height - cornerSize)
    arcTo(
        rect = Rect(left = width - cornerSize * 2, top = height - cornerSize * 2, right = width, bottom = height),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    lineTo(0f, height)
}

private fun Path.addEndLabelPath(size: Long, density: Density) {
    val cornerSize = density.density * 4f
    reset()
    // Starts one radius in from the left, so the final top-left arc ends exactly at this point and
    // meets the top edge.
    moveTo(cornerSize, 0f)
    // size is a packed Size: width in the high 32 bits, height in the low 32 bits
    val width = Float.fromBits((size shr 32).toInt())
    val height = Float.fromBits((size and 0xffffffffL).toInt())
    lineTo(width, 0f)
    lineTo(width, height)
    lineTo(cornerSize, height)
    arcTo(
        rect = Rect(left = 0f , top = height - cornerSize * 2, right = cornerSize * 2, bottom = height),
        startAngleDegrees = 90f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
    lineTo(0f, cornerSize)
    arcTo(
        rect = Rect(left = 0f, top = 0f, right = cornerSize * 2, bottom = cornerSize * 2),
        startAngleDegrees = 180f,
        sweepAngleDegrees = 90f,
        forceMoveTo = false
    )
}
