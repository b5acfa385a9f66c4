/*
 * Carries one village's id, population, distance and influence values parsed from JSON; each field
 * is WRITE_ONLY, so Jackson reads it during deserialization but omits it when serializing.
 */
package com.telvinex.traviankingdoms.model.responses.village

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GetVillagesWithInfluenceOnOasisForPlayerResponse(

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId")
    val villageId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population")
    val population: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "distance")
    val distance: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "influence")
    val influence: Int

) : Serializable
