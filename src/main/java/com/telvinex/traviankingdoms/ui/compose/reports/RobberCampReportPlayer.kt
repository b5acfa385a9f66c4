/*
 * Holds one player's entry in a robber camp report as an immutable data class. It combines
 * identity, hero face and names, current and maximum crop consumption, unit counts keyed by unit
 * number, troops, strength, contribution percentage, arrival time and loot.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyLoot
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TravianDate

data class RobberCampReportPlayer(
    val playerId: PlayerId,
    val heroFace: HeroFace,
    val playerName: String,
    val villageName: String,
    val currentCropConsumption: Int,
    val maxCropConsumption: Int,
    val units: Map<Int, Int>,
    val maySeeTroops: Boolean,
    val tribeId: Int,
    val troopStrength: Int,
    val contributionPercentage: Int,
    val troops: Troops,
    val arrivalTime: TravianDate,
    val loot: RobberCampRallyLoot
)
