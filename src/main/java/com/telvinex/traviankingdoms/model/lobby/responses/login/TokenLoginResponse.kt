/*
 * Parsed token login reply with the same two fields as LoginMobileResponse; WRITE_ONLY makes both
 * input-only for Jackson.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.login

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class TokenLoginResponse(
    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
    val playerId: Int,
    @JsonProperty(value = "sessionId", access = JsonProperty.Access.WRITE_ONLY)
    val sessionId: String
): Serializable
