/*
 * Holds one hall-of-fame record read from lobby JSON. Every property is WRITE_ONLY, so Jackson
 * fills it when deserializing but leaves it out when writing JSON. The record is immutable and
 * compared by value as a data class. It extends LobbyCacheModel and also supports Java
 * serialization.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class HallOfFame @JvmOverloads constructor(
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "consumersId")
	val consumersId: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "country")
	val country: String,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "applicationInstanceId")
	val applicationInstanceId: String,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "gameRound")
	val gameRound: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speed")
	val speed: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rules")
	val rules: List<String>,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "players")
	val players: Int,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "startTime")
	val startTime: TravianDate,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "endTime")
	val endTime: TravianDate,
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stats")
	val stats: DynamicVariable? = null
) : LobbyCacheModel(), Serializable
