/*
 * The block of cells the map currently shows, in world coordinates as the map bridge answers it;
 * min values are included and max values are not.
 */
package com.telvinex.traviankingdoms.map.util

data class VisibleMetaRegion(val minX: Int, val minY: Int, val maxX: Int, val maxY: Int)
