/*
 * Holds a village's daily home production and territory bonus figures read from JSON; because
 * every field is WRITE_ONLY, Jackson fills it while parsing but leaves it out when writing the
 * object back out.
 */
package com.telvinex.traviankingdoms.model.responses.village

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GetVictoryPointsAndInfluenceBonusResponse(

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "homeProductionPerDay")
    val homeProductionPerDay: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentTerritoryBonusFactor")
    val currentTerritoryBonusFactor: Float,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxTerritoryBonusFactor")
    val maxTerritoryBonusFactor: Float,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentTerritoryBonusBoundary")
    val currentTerritoryBonusBoundary: Int

) : Serializable
