/*
 * Converts between map coordinates and packed integer ids, and measures distances between
 * coordinates.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Coordinates
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Inverse of toId: the id 536887296 gives x 0 and y 0.
 */
fun id2Coord(id: Int) = Coordinates(
    x = (id % 32768) - 16384,
    y = (id / 32768f).toInt() - 16384
)

/**
 * Compares each axis separately, so a square of half-width d counts as in reach, not a circle.
 */
fun inReach(a: Coordinates, b: Coordinates, d: Int): Boolean {
    val xDist = Math.abs(a.x - b.x)
    val yDist = Math.abs(a.y - b.y)
    return xDist <= d && yDist <= d
}

/**
 * Offsets both axes by 16384 and packs y into the high part with stride 32768, so (0,0) gives
 * 536887296.
 */
fun Coordinates.toId() = (x + 16384) + (y + 16384) * 32768

/**
 * Returns the straight-line Euclidean distance, e.g. 5.0 for offsets of 3 and 4.
 */
fun calcDistance(a: Coordinates, b: Coordinates): Float {
    val x = abs(a.x - b.x).toFloat()
    val y = abs(a.y - b.y).toFloat()

    return sqrt((x * x) + (y * y))
}
