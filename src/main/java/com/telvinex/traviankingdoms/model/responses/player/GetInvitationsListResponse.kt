/*
 * Carries invitation data read from a JSON response: accepted and open entries as DynamicVariable
 * lists, plus a pending bonus count.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * WRITE_ONLY lets Jackson fill each property from JSON but leaves it out when serializing.
 */
data class GetInvitationsListResponse(

        @JsonProperty("accepted", access = JsonProperty.Access.WRITE_ONLY)
        val accepted : List<DynamicVariable>,

        @JsonProperty("open", access = JsonProperty.Access.WRITE_ONLY)
        val open : List<DynamicVariable>,

        @JsonProperty("pendingBonusCount", access = JsonProperty.Access.WRITE_ONLY)
        val pendingBonusCount : Int
) : Serializable
