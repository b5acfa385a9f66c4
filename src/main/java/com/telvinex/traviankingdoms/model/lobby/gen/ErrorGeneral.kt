/*
 * Carries a lobby error as a message plus a params value of type DynamicVariable. Because of
 * WRITE_ONLY access, both are only read from JSON and never written back.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

data class ErrorGeneral(
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "message")
	val message: String,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "params")
	val params: DynamicVariable
) : LobbyCacheModel(), Serializable
