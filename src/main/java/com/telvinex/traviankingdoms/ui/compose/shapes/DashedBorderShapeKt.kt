/*
 * Lays out the edge dashes of DashedBorderShape along one side. countDashes decides how many whole
 * dashes fit between the two corner pieces, and buildDashPositions shares the leftover length
 * equally among the gaps, returning flat start/end pairs.
 */
@file:JvmName("DashedBorderShapeKt")

package com.telvinex.traviankingdoms.ui.compose.shapes

import kotlin.math.floor

internal fun createDashPositions(
    size: Float,
    dashLengthPx: Float,
    minGapLengthPx: Float
): Array<Float> {
    return buildDashPositions(
        size = size,
        dashLengthPx = dashLengthPx,
        minGapLengthPx = minGapLengthPx
    )
}

private fun buildDashPositions(
    size: Float,
    dashLengthPx: Float,
    minGapLengthPx: Float
): Array<Float> {
    val dashCount = countDashes(size, dashLengthPx, minGapLengthPx)
    // Example: size 100, dash 10 and minGap 10 give 3 dashes, 50px for gaps and gaps of 12.5. The
    // positions are then 22.5, 32.5, 45, 55, 67.5 and 77.5, ending one gap before the corner at
    // 90.
    val spaceForGaps = size - 2 * dashLengthPx - dashCount * dashLengthPx
    val calculatedGapLength = spaceForGaps / (dashCount + 1)

    var currentPosition = dashLengthPx + calculatedGapLength
    val positions = Array(dashCount * 2) { 0f }
    for (i in 0 until (dashCount * 2)) {
        positions[i] = currentPosition
        currentPosition += if (i % 2 == 0) dashLengthPx else calculatedGapLength
    }
    return positions
}

private fun countDashes(
    size: Float,
    dashLengthPx: Float,
    minGapLengthPx: Float
): Int {
    // n dashes need n + 1 gaps inside size minus both corners, so n is the largest whole number
    // with n·dash + (n + 1)·minGap ≤ size − 2·dash. A negative result on short sides becomes zero
    // dashes.
    return floor((size - 2* dashLengthPx - minGapLengthPx) / (dashLengthPx + minGapLengthPx)).toInt().coerceAtLeast(0)
}
