/*
 * Suspending step that gives one village's loaded troops to the view model, after typing the list
 * through TravianLoaderManager.castList with Troops as the element class.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.util.VillageId

internal class TroopsLoadedAction(
        private val fragment: MapCellDetailRobberCampRallyContentFragment,
        private val villageId: Int,
        private val data: List<Troops>
) {

	suspend fun run() {
		fragment.viewModel.onLoadedTroopsForVillage(VillageId(villageId), data)
	}
}
