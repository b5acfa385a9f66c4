/*
 * Suspending step that asks the fragment's view model to withdraw troops, not yet confirmed.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

internal class RefreshViewModelWithFlagAction(
        private val fragment: MapCellDetailRobberCampRallyContentFragment
) {

	suspend fun run() {
		// Not confirmed yet
		fragment.viewModel.withdrawTroops(false)
	}
}
