/*
 * Holds a user account's gold amount together with an id and a country, filled by Jackson from
 * lobby JSON.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import java.io.Serializable

/**
 * Its four WRITE_ONLY properties are deserialized but not emitted when an instance is serialized
 * to JSON.
 */
data class Gold(
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
	val id: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "userAccountIdentifier")
	val userAccountIdentifier: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "goldAmount")
	val goldAmount: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "country")
	val country: String
) : LobbyCacheModel(), Serializable
