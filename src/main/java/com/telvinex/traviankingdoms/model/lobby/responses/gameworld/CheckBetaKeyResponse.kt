/*
 * Jackson-bound response saying whether a submitted beta key is valid.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.gameworld

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CheckBetaKeyResponse(@JsonProperty(value = "valid", access = JsonProperty.Access.WRITE_ONLY) val valid: Boolean) : Serializable
