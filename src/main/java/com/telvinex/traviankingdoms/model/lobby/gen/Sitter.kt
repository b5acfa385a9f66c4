/*
 * Holds one sitter record that Jackson builds from lobby JSON by passing each named JSON key to
 * the matching constructor parameter. The record is immutable: Jackson fills it once through the
 * constructor, and it is both Java Serializable and a subclass of LobbyCacheModel.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.model.lobby.enums.SitterType
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Each parameter's JsonProperty marks it WRITE_ONLY, so Jackson may fill it when reading JSON but
 * leaves it out when writing this object back to JSON. Because this is a data class, equals,
 * hashCode and copy cover all eighteen constructor properties, including the rights map of integer
 * keys to flags. Every property has a non-null Kotlin type, so each one needs a value when the
 * object is built.
 */
data class Sitter(
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id") val id : Int,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sittedByUserAccountIdentifier") val sittedByUserAccountIdentifier : Int,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "avatarIdentifier") val avatarIdentifier : Int,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "avatarName") val avatarName : String,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "consumersId") val consumersId : Int,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "type") val type : SitterType,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rights") val rights : Map<Int, Boolean>,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownerAccountName") val ownerAccountName : String,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sittedByAccountName") val sittedByAccountName : String,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "worldName") val worldName : String,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastClick") val lastClick : TravianDate,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "spawnedOnMap") val spawnedOnMap : TravianDate,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "limitation") val limitation : Int,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "suspensionTime") val suspensionTime : TravianDate,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "deletionTime") val deletionTime : TravianDate,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isBanned") val isBanned : Boolean,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isAccountBanned") val isAccountBanned : Boolean,
	@param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isSuspended") val isSuspended : Boolean
) : Serializable, LobbyCacheModel()
