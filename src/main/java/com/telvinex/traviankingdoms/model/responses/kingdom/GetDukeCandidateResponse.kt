/*
 * Holds a duke candidate's player id and name as read from JSON.
 */
package com.telvinex.traviankingdoms.model.responses.kingdom

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GetDukeCandidateResponse @JvmOverloads constructor(
        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
        val playerId: Int? = null,
        @JsonProperty(value = "playerName", access = JsonProperty.Access.WRITE_ONLY)
        val playerName: String? = null)
    : Serializable
