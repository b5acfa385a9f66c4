/*
 * A whole-number point as the map bridge answers it: map (cell) coordinates, or a position on the
 * screen in pixels.
 */
package com.telvinex.traviankingdoms.map.util

data class Point(val x: Int, val y: Int)
