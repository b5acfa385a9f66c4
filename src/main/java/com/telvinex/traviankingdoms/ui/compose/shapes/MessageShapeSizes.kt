/*
 * Turns the bubble's fixed dp measurements into pixels by multiplying them by density.density. At
 * density 2 that gives cornerRadius 16, tipWidth about 10.67, tipHeight 16 and tipCornerRadius 4.
 */
package com.telvinex.traviankingdoms.ui.compose.shapes

import androidx.compose.ui.unit.Density

internal data class MessageShapeSizes(
    val cornerRadius: Float,
    val tipWidth: Float,
    val tipHeight: Float,
    val tipCornerRadius: Float
) {
    // Pixel sizes derived from an 8dp corner radius
    constructor(density: Density) : this(
        cornerRadius = density.density * 8.0f,
        tipWidth = density.density * 8.0f * 0.66666666666f,
        tipHeight = density.density * 8.0f,
        tipCornerRadius = density.density * 8.0f * 0.25f
    )
}
