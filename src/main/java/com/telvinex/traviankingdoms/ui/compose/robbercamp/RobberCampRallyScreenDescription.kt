/*
 * Holds the fixed values a robber camp rally screen shows: the camp levels, a crop consumption
 * range and two dates.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import com.telvinex.traviankingdoms.util.TravianDate

data class RobberCampRallyScreenDescription(
    val currentLevel: Int,
    val maxLevel: Int,
    val minCropConsumption: Int,
    val maxCropConsumption: Int,
    val deadline: TravianDate,
    val activationTime: TravianDate,
) {

}
