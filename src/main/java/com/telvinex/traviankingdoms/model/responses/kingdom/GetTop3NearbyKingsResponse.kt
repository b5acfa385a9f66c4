/*
 * Carries one nearby king's record read from JSON: player and village ids, a Float distance, a
 * governor count and a population. WRITE_ONLY access means Jackson reads these keys but omits them
 * when serializing.
 */
package com.telvinex.traviankingdoms.model.responses.kingdom

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GetTop3NearbyKingsResponse(
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
    val playerId: Int,
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId")
    val villageId: Int,
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "distance")
    val distance: Float,
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "governorCount")
    val governorCount: Int,
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population")
    val population: Int
) : Serializable
