/*
 * Forwards the cell id unchanged to the fragment's show-cell-on-map call.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

private suspend fun showCellOnMapCoroutine(cellId: Int, fragment: MapCellDetailRobberCampRallyContentFragment) {
    fragment.showCellOnMap(cellId)
}
