/*
 * Pairs a level number with a Stars value read from lobby JSON.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import java.io.Serializable

/**
 * Both fields are WRITE_ONLY, so Jackson reads them but never writes them out, and neither has a
 * default.
 */
data class LevelAndStars(
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level")
	val level: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars")
	val stars: Stars
) : LobbyCacheModel(), Serializable
