/*
 * Holds the loginKey string returned for an external login request; Jackson sets it only when
 * reading JSON.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class RequestExternalLoginResponse(
    @JsonProperty(value = "loginKey", access = JsonProperty.Access.WRITE_ONLY)
    val loginKey : String
    ) : Serializable
