/*
 * Holds one lobby calendar entry as an immutable value that Jackson builds from JSON keys matching
 * the property names. Every property is WRITE_ONLY, so each is read in but left out when an
 * instance is serialized to JSON.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Data class equality, hashCode and copy cover all seven properties, including startTimestamp.
 */
data class Calendar(
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "calendarId")
	val calendarId: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "country")
	val country: String,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "instanceId")
	val instanceId: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "startTimestamp")
	val startTimestamp: TravianDate,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "worldSpeed")
	val worldSpeed: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopSpeed")
	val troopSpeed: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "specialRules")
	val specialRules: String
) : LobbyCacheModel(), Serializable
