/*
 * Holds the playerId and sessionId from a login reply; WRITE_ONLY lets Jackson read both fields
 * from JSON but omits them when serializing.
 */
package com.telvinex.traviankingdoms.model.responses.login

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

public data class LoginResponse(
@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
        public val playerId: Int,
@JsonProperty(value = "sessionId", access = JsonProperty.Access.WRITE_ONLY)
        public val sessionId: String) : Serializable
