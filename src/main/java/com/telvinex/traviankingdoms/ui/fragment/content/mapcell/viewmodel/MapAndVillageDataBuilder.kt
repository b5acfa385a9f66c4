/*
 * Combines map details, the village list, the chosen units and a per-village rally point flag map
 * into a MapCellDetailRobberCampRallyViewModel.MapAndVillageData, but only once a village list is
 * present.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel

import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.util.VillageId

internal object MapAndVillageDataBuilder {

    fun buildMapAndVillageData(details: MapDetails,
                               villages: List<Village>?,
                               chosenUnits: HashMap<Int, Int>,
                               villageHasRallyPointMap: HashMap<VillageId, Boolean>): MapCellDetailRobberCampRallyViewModel.MapAndVillageData?
    {
        // A null village list makes the whole result null, while an empty list still yields a
        // value; the other three arguments are passed on as given.
        return villages?.let { MapCellDetailRobberCampRallyViewModel.MapAndVillageData(details,
                                                                                       villages,
                                                                                       chosenUnits,
                                                                                       villageHasRallyPointMap) }
    }

}
