/*
 * Links a player id to a king player id, with two TravianDate values, time and offerTime, all read
 * from JSON as write-only properties.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * As a data class, two instances with the same five values compare equal and share a hash code.
 */
data class PlayerHatesKing(
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "id")
        val id: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "playerId")
        val playerId: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "kingPlayerId")
        val kingPlayerId: Int,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "time")
        val time: TravianDate,
        @JsonProperty(access=JsonProperty.Access.WRITE_ONLY, value = "offerTime")
        val offerTime: TravianDate
)
:
        CacheModel(), Serializable {


}
