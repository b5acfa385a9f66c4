/*
 * Carries a population rank and an optional language read from a JSON response.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import java.io.Serializable

data class GetPlayerInfoResponse @JvmOverloads constructor(

        @JsonProperty("populationRank", access = JsonProperty.Access.WRITE_ONLY)
        val populationRank : IntegerOrString,

        @JsonProperty("language", access = JsonProperty.Access.WRITE_ONLY)
        val language : String? = null
) : Serializable
