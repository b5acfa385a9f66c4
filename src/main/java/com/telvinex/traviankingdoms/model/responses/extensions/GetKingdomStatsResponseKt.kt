package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse

fun GetKingdomStatsResponse.getValueOrFirst(): GetKingdomStatsResponse.Value {
    return if (isGetKingdomStatsResponse) {
        asGetKingdomStatsResponse
    } else {
        // Takes the first value in the map's iteration order; an empty map throws
        // NoSuchElementException.
        asIntegerGetKingdomStatsResponseMap.values.first().asGetKingdomStatsResponse
    }
}
