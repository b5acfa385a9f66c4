/*
 * Holds a game world's endgame state: whether calculations are running, the end time, the optional
 * winner kingdom and a build name.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.util.TravianDate

data class GameWorldData(
    val endgameCalculationsRunning: Boolean,
    val endTime: TravianDate,
    val winnerKingdomId: Int?,
    val wwBuildName: String
)
