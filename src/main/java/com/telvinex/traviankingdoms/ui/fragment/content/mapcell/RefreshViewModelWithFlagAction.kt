/*
 * Suspending step that asks the fragment's view model to send troops, passing no argument.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

internal class RefreshViewModelWithFlagAction(
        private val fragment: MapCellDetailRobberCampRallyContentFragment
) {

	suspend fun run() {
		// Uses the default value of the flag
		fragment.viewModel.sendTroops()
	}
}
