/*
 * Reads a Gameworld's dynamic data into a GameWorldData when that data is a JSON object, and
 * returns null for any other shape.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate

fun Gameworld.getGameWorldData(): GameWorldData? {
    if (data.isJSONObject) {
        val json = data.jsonObject!!

        return GameWorldData(
                endgameCalculationsRunning = DynamicVariable(json.get("endgameCalculationsRunning")).getBoolean()!!,
                endTime = TravianDate(json.getInt("endTime")),
                winnerKingdomId = if (json.isNull("winnerKingdomId")) null else json.getInt("winnerKingdomId"),
                wwBuildName = json.getString("wwBuildName")
        )
    }
    return null
}
