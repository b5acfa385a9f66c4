/*
 * Holds the playerId, sessionId and success flag from a token login reply.
 */
package com.telvinex.traviankingdoms.model.responses.login

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * All three fields are WRITE_ONLY, so Jackson fills them when deserializing and omits them when
 * serializing this object.
 */
public data class LoginWithTokenResponse(
@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
        public val playerId: Int,
@JsonProperty(value = "sessionId", access = JsonProperty.Access.WRITE_ONLY)
        public val sessionId: String, @JsonProperty(value = "success", access = JsonProperty.Access.WRITE_ONLY)
        public val success: Boolean) : Serializable
