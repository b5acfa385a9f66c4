/*
 * Carries the error lists a relocation check reports, one per group: location, player and
 * invitation.
 */
package com.telvinex.traviankingdoms.model.responses.kingdom

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.ErrorGeneral
import java.io.Serializable

/**
 * Write-only access lets Jackson read each list from JSON but skip it on output; absent groups
 * stay null.
 */
data class CheckRelocationResponse @JvmOverloads constructor(
        @JsonProperty(value = "location", access = JsonProperty.Access.WRITE_ONLY)
        val location: List<ErrorGeneral>? = null,
        @JsonProperty(value = "player", access = JsonProperty.Access.WRITE_ONLY)
        val player: List<ErrorGeneral>? = null,
        @JsonProperty(value = "invitation", access = JsonProperty.Access.WRITE_ONLY)
        val invitation: List<ErrorGeneral>? = null)
    : Serializable
