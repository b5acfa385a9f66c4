/*
 * Suspending step that asks the fragment's view model to refresh itself.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

internal class RefreshViewModelAction(
        private val fragment: MapCellDetailRobberCampRallyContentFragment
) {

	suspend fun run() {
		fragment.viewModel.refresh()
	}
}
