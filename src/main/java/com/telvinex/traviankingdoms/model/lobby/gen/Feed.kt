/*
 * Wraps a lobby feed's single entries value. Jackson sets it from the "entries" key and, since it
 * is WRITE_ONLY, skips it on serialization.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

data class Feed(
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "entries")
	val entries: DynamicVariable
) : LobbyCacheModel(), Serializable
