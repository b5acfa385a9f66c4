/*
 * Records one friendship link between two user accounts as read from lobby JSON, with when it was
 * added, the friend's former name and when that name changed.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * All seven properties are WRITE_ONLY, so Jackson reads them from JSON but leaves them out on
 * output. Data class equality compares all of them.
 */
data class Friend(
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
	val id: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "userAccountIdentifier")
	val userAccountIdentifier: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "friendUserAccountIdentifier")
	val friendUserAccountIdentifier: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "addedAs")
	val addedAs: Int,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "addedTime")
	val addedTime: TravianDate,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "friendFormerName")
	val friendFormerName: String,
 
 
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "formerNameChangedTime")
	val formerNameChangedTime: TravianDate
) : LobbyCacheModel(), Serializable
