/*
 * Suspending wrapper that passes a view-model state unchanged to the fragment's render call, with
 * no work of its own.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

private suspend fun renderStateCoroutine(state: IMapCellDetailRobberCampRallyViewModel.State, fragment: MapCellDetailRobberCampRallyContentFragment) {
    fragment.renderState(state)
}
