/*
 * Holds a village's world wonder rank and float bonus, which Jackson deserializes; WRITE_ONLY
 * keeps both out of serialized JSON.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class GetWorldWonderRankByVillageIdResponse(
        @param:JsonProperty(value = "rank",access = JsonProperty.Access.WRITE_ONLY) val rank: Int,
        @param:JsonProperty(value = "bonus",access = JsonProperty.Access.WRITE_ONLY) val bonus: Float
    ) : Serializable
