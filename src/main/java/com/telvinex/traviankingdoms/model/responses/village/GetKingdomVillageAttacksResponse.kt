/*
 * Holds the map read from the "villages" JSON object; Jackson converts its string keys to Int.
 */
package com.telvinex.traviankingdoms.model.responses.village

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class GetKingdomVillageAttacksResponse(

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages")
    val villages: Map<Int, Int>
) : Serializable
