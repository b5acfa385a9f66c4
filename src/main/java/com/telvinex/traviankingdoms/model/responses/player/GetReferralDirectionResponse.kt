/*
 * Carries a single int, direction, that Jackson reads from JSON; WRITE_ONLY keeps it out of
 * serialized output.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class GetReferralDirectionResponse(
    @JsonProperty(value = "direction", access = JsonProperty.Access.WRITE_ONLY)
    val direction: Int
) : Serializable
