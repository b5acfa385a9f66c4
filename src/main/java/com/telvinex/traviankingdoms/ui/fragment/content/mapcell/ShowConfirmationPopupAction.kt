/*
 * Suspending step that asks the view model to send troops with the flag set to true.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

internal class ShowConfirmationPopupAction(
        private val fragment: MapCellDetailRobberCampRallyContentFragment
) {

	suspend fun run() {
		fragment.viewModel.sendTroops(true)
	}
}
