/*
 * Holds a ranking reply: the total item count and a rank that may be a boolean or an integer.
 */
package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import java.io.Serializable

/**
 * WRITE_ONLY lets Jackson read both fields from JSON but leave them out when serializing.
 */
data class GetRankAndCountResponse(
    @JsonProperty(value = "numberOfItems", access = JsonProperty.Access.WRITE_ONLY) val numberOfItems: Int,
    @JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY) val rank: BooleanOrInteger
): Serializable
