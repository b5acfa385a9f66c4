package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Ranking
import java.io.Serializable

/**
 * Response holding a list of ranking entries.
 */

data class GetRankingResponse(
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "results"
        )
        val results: MutableList<Ranking>
) : Serializable
