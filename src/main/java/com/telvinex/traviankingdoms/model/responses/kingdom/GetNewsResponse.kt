/*
 * Holds kingdom news entries plus a count, both read from JSON.
 */
package com.telvinex.traviankingdoms.model.responses.kingdom

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.KingdomNews
import java.io.Serializable

/**
 * The count is its own field, not derived from the list's size.
 */
data class GetNewsResponse(
        @JsonProperty(value = "news", access = JsonProperty.Access.WRITE_ONLY)
        val news: List<KingdomNews>,
        @JsonProperty(value = "count", access = JsonProperty.Access.WRITE_ONLY)
        val count: Int)
    : Serializable
