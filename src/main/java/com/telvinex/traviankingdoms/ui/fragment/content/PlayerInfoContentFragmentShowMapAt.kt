/*
 * Passes the coordinates unchanged to showCoordinatesOnMap; it needs no coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Coordinates

fun PlayerInfoContentFragment.showMapAtFromViewModel(coordinates: Coordinates) {
    showCoordinatesOnMap(coordinates)
}
