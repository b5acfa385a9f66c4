/*
 * Works out how many troops of each unit type one village can still send to a robber camp, so that
 * the camp's maxContribution in supply is not exceeded. It wraps that result, together with the
 * village and its target check, in a VillageTroopData. It reads the camp, villages, chosen units
 * and rally point flags from MapAndVillageData. It takes the village's troops and its
 * CheckTargetResponse from the two maps passed in. The supply used by the chosen units is summed
 * first, and each available unit count is then capped by what the remaining supply allows.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.config.TravianConstants.TroopConfiguration.TroopData
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.reduceOrDefault

internal object VillageAndTroopsBuilder {

    /**
     * Serves as the reduce step, so the supply totals are summed with plain integer addition.
     */
    private fun add(a: Int, b: Int): Int = a + b

    fun buildVillageTroopData(villageId: VillageId,
                              data: MapCellDetailRobberCampRallyViewModel.MapAndVillageData?,
                              villageTroops: HashMap<VillageId, List<Troops>>,
                              checkTargetResponses: HashMap<VillageId, CheckTargetResponse>,
                              selectedUnitNr: Int?): MapCellDetailRobberCampRallyViewModel.VillageTroopData?
    {
        // Returns null if data, mapDetails, npcInfo or camp is missing, because the supply cap
        // cannot be worked out without the camp.
        val camp = data?.mapDetails?.npcInfo?.camp?: return null
        val villageList = data.villages
        val chosenUnits = data.chosenUnits
        val villageHasRallyPointMap = data.villageHasRallyPointMap
        // A village id that is not in the list gives null, as does a village with no target check
        // in checkTargetResponses on the next line.
        val village = villageList.firstOrNull { it.villageId == villageId.villageId }?: return null
        val checkTargetResponse = checkTargetResponses[villageId]?: return null
        // When no troops are stored for the village, availableTroops ends up null rather than an
        // empty map.
        val detailedTroops = villageTroops[villageId]?.firstOrNull { it.villageId == villageId.villageId }?.units
        // supply already taken by the units chosen so far
        val requiredCropping = chosenUnits.map { kv ->
            val unitId = kv.key
            val amount = kv.value
            // The unit number is first mapped to a unit id for the village's tribe, and a unit
            // missing from the troop config counts as zero supply; for example, 10 units with
            // supply 2 take up 20.
            val sup = (TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(unitId, village.tribeId).toLong()] as TroopData?)?.supply?: 0
            amount * sup
        }.reduceOrDefault(0, ::add)
        // For example, a maxContribution of 100 with 40 already required leaves 60 free; this
        // value goes negative if the chosen units already use more than maxContribution.
        val freeCropping = camp.maxContribution - requiredCropping
        val maxTroops = detailedTroops?.let {
            HashMap(it.mapValues { kv ->
                val unitId = kv.key
                val amountAvailable = kv.value
                val sup = (TravianConstants.troopConfig.troops[TroopsModelHelper.nrToUnitId(unitId, village.tribeId).toLong()] as TroopData?)?.supply?: 0
                // For example, with freeCropping 60, supply 4, 3 already chosen and 20 available:
                // 60 / 4 is 15, and min(20, 15 + 3) gives 18; integer division drops any
                // remainder.
                if (sup <= 0) {
                    //No supply known for this unit, so no limit applies.
                    amountAvailable
                } else {
                    //amount: suggested amount
                    val amount = freeCropping / sup
                    //units already chosen of this type count as available again
                    val current = chosenUnits[unitId]?: 0
                    //return the min of what is available and the amount we still need for the camp plus the amount already chosen.
                    Math.min(amountAvailable, amount + current)
                }
            })
        }
        // villageHasRallyPoint is true only when the map holds true for this village, so false, null
        // or a missing entry all give false; selectedUnitNr is passed on unchanged as the
        // selected unit number.
        return MapCellDetailRobberCampRallyViewModel.VillageTroopData(chosenVillage = villageId,
                                                                      village = village,
                                                                      villageHasRallyPoint = villageHasRallyPointMap[villageId] == true,
                                                                      villages = villageList,
                                                                      maxUnits = maxTroops,
                                                                      chosenUnits = chosenUnits,
                                                                      tribeId = village.tribeId,
                                                                      selectedUnitNr = selectedUnitNr,
                                                                      checkTargetResponse = checkTargetResponse)
    }

}
