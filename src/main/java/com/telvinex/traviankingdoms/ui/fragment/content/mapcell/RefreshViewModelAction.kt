/*
 * Suspending step that asks the fragment's view model to reset its pending troop action.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

internal class RefreshViewModelAction(
        private val fragment: MapCellDetailRobberCampRallyContentFragment
) {

	suspend fun run() {
		fragment.viewModel.showConfirmation(null)
	}
}
