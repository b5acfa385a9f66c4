/*
 * Holds the master builder queue; each entry stores only a location id.
 */
package com.telvinex.traviankingdoms.util.ui

data class BuildingQueueModel(
    val masterBuilderQueue: List<BuildingQueueModelEntry>
) {
    data class BuildingQueueModelEntry(
        val locationId: Int
    ) {

    }
}
