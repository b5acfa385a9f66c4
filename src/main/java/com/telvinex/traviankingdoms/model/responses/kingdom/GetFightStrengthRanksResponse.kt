/*
 * Holds offRank and defRank from a fight-strength ranks reply.
 */
package com.telvinex.traviankingdoms.model.responses.kingdom

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Write-only: Jackson reads both Ints but omits them when serializing.
 */
data class GetFightStrengthRanksResponse(
        @JsonProperty(value = "offRank", access = JsonProperty.Access.WRITE_ONLY)
        val offRank: Int,
        @JsonProperty(value = "defRank", access = JsonProperty.Access.WRITE_ONLY)
        val defRank: Int)
    : Serializable
