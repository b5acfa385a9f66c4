/*
 * Holds a player's statistics for the previous week, read from JSON and stored as a cache model.
 * Each of the four categories is a nested object with a rank and a value under its matching key,
 * such as "off": {"rank": …, "value": …}. All properties are WRITE_ONLY, so Jackson reads them on
 * input but omits them on output.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class PlayerStatsLastWeek(
	@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
	@JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY) val population: Population,
	@JsonProperty(value = "off", access = JsonProperty.Access.WRITE_ONLY) val off: Off,
	@JsonProperty(value = "def", access = JsonProperty.Access.WRITE_ONLY) val def: Def,
	@JsonProperty(value = "hero", access = JsonProperty.Access.WRITE_ONLY) val hero: Hero


): CacheModel(), Serializable
{
// Each nested class is Serializable because Java serialization of the outer class also has to
// serialize every object it holds.
data class Def(
		@JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY) val rank: Int,
		@JsonProperty(value = "value", access = JsonProperty.Access.WRITE_ONLY) val value: Int

	):Serializable

data class Hero(
		@JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY) val rank: Int,
		@JsonProperty(value = "value", access = JsonProperty.Access.WRITE_ONLY) val value: Int

	):Serializable

data class Off(
		@JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY) val rank: Int,
		@JsonProperty(value = "value", access = JsonProperty.Access.WRITE_ONLY) val value: Int

	):Serializable

data class Population(
		@JsonProperty(value = "rank", access = JsonProperty.Access.WRITE_ONLY) val rank: Int,
		@JsonProperty(value = "value", access = JsonProperty.Access.WRITE_ONLY) val value: Int

	):Serializable
}
