/*
 * Suspending step that asks the view model to withdraw troops with the confirmed flag set to true.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

internal class ShowConfirmationPopupAction(
        private val fragment: MapCellDetailRobberCampRallyContentFragment
) {

	suspend fun run() {
		fragment.viewModel.withdrawTroops(true)
	}
}
