/*
 * Parsed mobile login reply; WRITE_ONLY lets Jackson set playerId and sessionId from JSON but
 * drops both when the object is serialized.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.login

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class LoginMobileResponse(
    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
    val playerId: Int,
    @JsonProperty(value = "sessionId", access = JsonProperty.Access.WRITE_ONLY)
    val sessionId: String
): Serializable
