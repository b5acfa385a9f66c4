/*
 * Reads a duration from a response that holds either a wrapped object or a bare integer.
 */
@file:JvmName("GetDurationToClosestVillageWithInfluenceResponseKt")

package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.responses.hero.GetDurationToClosestVillageWithInfluenceResponse

fun GetDurationToClosestVillageWithInfluenceResponse.getDuration(): Int {
    // In the object form the duration is its data field; otherwise the value is read directly as
    // an Int.
    return if (isGetDurationToClosestVillageWithInfluenceResponse()) {
        getAsGetDurationToClosestVillageWithInfluenceResponse().data
    } else {
        getAsInteger()
    }
}
