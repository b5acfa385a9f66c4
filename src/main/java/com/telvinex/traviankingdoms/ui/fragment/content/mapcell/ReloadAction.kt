package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

/**
 * Resets the pending troop action on the fragment's view model, read afresh at each call.
 */
class ReloadAction(private val fragment: MapCellDetailRobberCampRallyContentFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.showConfirmation(null)
    }
}
