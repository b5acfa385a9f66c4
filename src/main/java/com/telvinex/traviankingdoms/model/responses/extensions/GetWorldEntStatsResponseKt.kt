/*
 * Wraps the top-three entries of the world end player and kingdom rankings in their serializable
 * top-three holder types.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndStatsResponse

fun GetWorldEndStatsResponse.Players.getSerializableTop3(): WorldEndStatsPlayersTop3 {
    return WorldEndStatsPlayersTop3(top3)
}

fun GetWorldEndStatsResponse.Kingdoms.getSerializableTop3(): WorldEndStatsKingdomTop3 {
    return WorldEndStatsKingdomTop3(top3)
}
