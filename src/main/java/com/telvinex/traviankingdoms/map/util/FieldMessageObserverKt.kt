/*
 * Supplies the loader-id constants, the per-cell marker counting and the map-to-region coordinate
 * conversion used by the field-message observer.
 */
@file:JvmName("FieldMessageObserverKt")

package com.telvinex.traviankingdoms.map.util

import com.telvinex.traviankingdoms.model.extensions.booleanValue
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import kotlin.math.floor

// id the personal and global context respectively
const val PERSONAL_FIELD_MARKER_LOADER_ID = 9999
/**
 * Global ids start above the personal id, and the first one handed out is 10001.
 */
const val GLOBAL_FIELD_MARKER_LOADER_ID_START = 10000

/**
 * Markers created by NPCs are always ignored.
 * [filterClosed] if TRUE messages with 'isClosed' set to TRUE will be ignored,
 *      if FALSE closed messages are kept but add 0 to their cell's count
 * @return map of cellId to count for messages with 'isClosed' set to FALSE
 */
internal fun getCellIdCountMap(markers: List<FieldMarker>?, filterClosed: Boolean): Map<Int, Int> {
    // A null list yields an empty map, so nothing is passed to the bridge.
    if (markers == null) {
        return mapOf()
    }
    val cellIdLevelList = if (filterClosed) {
        // return only those marks which are NOT closed
        markers.filter {
            !it.isClosed.booleanValue && !PlayerHelper.isNPC(it.creatorPlayerId)
        }
        .map {
            Pair(it.cellId, 1)
        }
    } else {
        markers.filter {
            !PlayerHelper.isNPC(it.creatorPlayerId)
        }.map {
            Pair(it.cellId, if (!it.isClosed.booleanValue) 1 else 0)
        }
    }

    val countMap = mutableMapOf<Int, Int>()
    // Pairs for the same cell are summed. For example, with filterClosed false, markers on cell 7
    // that are open, open and closed give (7,1), (7,1) and (7,0), which sum to 2.
    for ((cellId, count) in cellIdLevelList) {
        if (!countMap.contains(cellId)) {
            // initialize the countMap with the initial count
            countMap[cellId] = count
        } else {
            // increase the counter for the cell
            countMap[cellId] = countMap[cellId]!! + count
        }
    }
    return countMap
}

/**
 * Floor rounds negatives downward, so x = -1 gives -1 and x = 13 gives 1, whereas integer division
 * would give 0 for -1.
 */
internal fun Point.toRegionCoords(): Point {
    return Point(
        floor(x / 7f).toInt(),
        floor(y / 7f).toInt()
    )
}
