/*
 * Carries a single token deserialized from a JSON response's "token" field.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class RequestVerificationResponse(

	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "token")
	val token: String
) : Serializable
