/*
 * Converts a Gameworld's raw data into a typed GameWorldData, or returns null when that data is
 * not a JSON object.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate

fun Gameworld.getGameWorldData(): GameWorldData? {
    return if (data.isJSONObject) {
        val data = data.getJSONObject()
        // A JSON null winnerKingdomId becomes a Kotlin null, and the endgame flag is read through
        // DynamicVariable rather than as a plain boolean.
        GameWorldData(
            DynamicVariable(
                data.get("endgameCalculationsRunning")
            ).boolean,
            TravianDate(data.getInt("endTime")),
            if (!data.isNull("winnerKingdomId")) data.getInt("winnerKingdomId") else null,
            data.getString("wwBuildName")
        )
    } else {
        null
    }
}
