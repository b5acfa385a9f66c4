/*
 * Tests whether a coordinate lies inside the circular world by its distance from the origin. For
 * example, (3, 4) has distance 5, so it is on the map when the world radius is at least 5.
 */
package com.telvinex.traviankingdoms.util

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Coordinates

import kotlin.math.sqrt

/**
 * Checks if coordinate is in map.
 */
fun Coordinates.areOnMap(): Boolean {
    return isOnMap(this.x, this.y)
}

/**
 * Checks if coordinate is in map.
 */
fun isOnMap(x: Int, y: Int): Boolean {
    return sqrt((x * x + y * y).toDouble()) <= TravianConstants.worldRadius
}
