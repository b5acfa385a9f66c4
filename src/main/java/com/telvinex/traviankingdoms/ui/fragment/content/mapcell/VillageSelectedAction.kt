/*
 * Applies a village picked in the spinner dialog. The view model stores its id, the dialog closes,
 * and only then is the view model told the selection changed.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

internal class VillageSelectedAction(
        private val fragment: MapCellDetailRobberCampRallyContentFragment,
        private val village: IMapCellDetailRobberCampRallyViewModel.SpinnerVillage
) {

	suspend fun run() {
		fragment.viewModel.onVillageSelected(village.id)
		fragment.villageSpinnerDialog.dismiss()

		// Leave the village list state
		fragment.viewModel.closePopup()
	}
}
