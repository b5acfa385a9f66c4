/*
 * Carries influence fields for one village read from a JSON response: dominance and connection
 * flags, two player ids, and a last-fetch time held as TravianDate.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Every property is WRITE_ONLY, so Jackson reads all six from JSON input but writes none of them
 * back out.
 */
data class GetPlayerInfluenceResponse(

        @JsonProperty("villageId", access = JsonProperty.Access.WRITE_ONLY)
        val villageId: Int,

        @JsonProperty("dominating", access = JsonProperty.Access.WRITE_ONLY)
        val dominating: Boolean,

        @JsonProperty("connected", access = JsonProperty.Access.WRITE_ONLY)
        val connected: Boolean,

        @JsonProperty("dominatingPlayerId", access = JsonProperty.Access.WRITE_ONLY)
        val dominatingPlayerId: Int,

        @JsonProperty("lastFetchPlayerId", access = JsonProperty.Access.WRITE_ONLY)
        val lastFetchPlayerId: Int,

        @JsonProperty("lastFetchTimestamp", access = JsonProperty.Access.WRITE_ONLY)
        val lastFetchTimestamp : TravianDate

) : Serializable
