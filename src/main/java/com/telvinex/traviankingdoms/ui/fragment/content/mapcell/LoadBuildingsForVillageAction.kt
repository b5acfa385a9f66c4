/*
 * Exposes the fragment's building loading for a given village as a suspending callable, invoked
 * like a function.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.util.VillageId

class LoadBuildingsForVillageAction(private val fragment: MapCellDetailRobberCampRallyContentFragment) {
    suspend operator fun invoke(villageId: VillageId) {
        fragment.loadBuildingsForVillage(villageId.villageId)
    }
}
