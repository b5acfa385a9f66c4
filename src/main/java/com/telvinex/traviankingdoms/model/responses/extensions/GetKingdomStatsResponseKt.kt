/*
 * Gets one kingdom stats value from a response that is either a single value or an Int-keyed map
 * of values.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse

fun GetKingdomStatsResponse.getValueOrFirst(): GetKingdomStatsResponse.Value {
    return if (isGetKingdomStatsResponse()) {
        getAsGetKingdomStatsResponse()
    } else {
        // Takes the first map value in iteration order; an empty map throws
        // NoSuchElementException.
        getAsIntegerGetKingdomStatsResponseMap().values.first().getAsGetKingdomStatsResponse()
    }
}
