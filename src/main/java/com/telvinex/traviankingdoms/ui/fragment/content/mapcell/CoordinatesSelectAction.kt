package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.chat.Coordinates

/**
 * Fixes one set of coordinates at construction and reports them as selected to the fragment's view
 * model each time it is invoked.
 */
class CoordinatesSelectAction(private val fragment: MapCellDetailRobberCampRallyContentFragment,
                              private val coordinates: Coordinates)
{
    suspend operator fun invoke() {
        fragment.viewModel.onCoordinatesSelected(coordinates)
    }
}
