package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Ranking
import java.io.Serializable

/**
 * Response holding the top 10 ranking entries and, optionally, the own entry.
 */

data class GetTop10Response @JvmOverloads constructor(
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "top10"
        )
        val top10: MutableList<Ranking>,
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "own"
        )
        val own: Ranking? = null
) : Serializable
