package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Response holding the average ranking points.
 */

data class GetRankingAveragePointsResponse(
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "avgPoints"
        )
        val avgPoints: Int
) : Serializable
