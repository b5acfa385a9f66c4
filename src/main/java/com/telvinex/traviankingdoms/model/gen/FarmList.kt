/*
 * Holds one farm list parsed from JSON, together with its troop counts and an enum for vacation
 * status. Every property uses WRITE_ONLY access, so Jackson fills it when reading JSON but leaves
 * it out when writing the object back to JSON.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Each constructor parameter is bound to the JSON key of the same name. Units is a nested object,
 * and lastSent and lastChanged are TravianDate values.
 */
data class FarmList(
	@JsonProperty(value = "listId", access = JsonProperty.Access.WRITE_ONLY) val listId: Int,
	@JsonProperty(value = "listName", access = JsonProperty.Access.WRITE_ONLY) val listName: String,
	@JsonProperty(value = "lastSent", access = JsonProperty.Access.WRITE_ONLY) val lastSent: TravianDate,
	@JsonProperty(value = "lastChanged", access = JsonProperty.Access.WRITE_ONLY) val lastChanged: TravianDate,
	@JsonProperty(value = "units", access = JsonProperty.Access.WRITE_ONLY) val units: Units,
	@JsonProperty(value = "orderNr", access = JsonProperty.Access.WRITE_ONLY) val orderNr: Int,
	@JsonProperty(value = "villageIds", access = JsonProperty.Access.WRITE_ONLY) val villageIds: List<Int>,
	@JsonProperty(value = "entryIds", access = JsonProperty.Access.WRITE_ONLY) val entryIds: List<Int>,
	@JsonProperty(value = "isDefault", access = JsonProperty.Access.WRITE_ONLY) val isDefault: Boolean,
	@JsonProperty(value = "maxEntriesCount", access = JsonProperty.Access.WRITE_ONLY) val maxEntriesCount: Int

) : CacheModel(), Serializable
{

	// Unit counts keyed by the unit slot numbers used in the JSON
	data class Units(
		@JsonProperty(value = "1", access = JsonProperty.Access.WRITE_ONLY) val `1`: Int,
		@JsonProperty(value = "2", access = JsonProperty.Access.WRITE_ONLY) val `2`: Int,
		@JsonProperty(value = "3", access = JsonProperty.Access.WRITE_ONLY) val `3`: Int,
		@JsonProperty(value = "4", access = JsonProperty.Access.WRITE_ONLY) val `4`: Int,
		@JsonProperty(value = "5", access = JsonProperty.Access.WRITE_ONLY) val `5`: Int,
		@JsonProperty(value = "6", access = JsonProperty.Access.WRITE_ONLY) val `6`: Int
		) : Serializable

	// Because info carries @JsonValue, each constant is written as its integer, so
	// TARGET_IS_ON_VACATION becomes 2.
	enum class VacationInfo(@JsonValue val info: Int) {
		NONE(0),
		TARGET_WILL_BE_ON_VACATION(1),
		TARGET_IS_ON_VACATION(2),
		PLAYER_WILL_BE_ON_VACATION(3);

		companion object {
			/**
			 * DELEGATING mode hands the whole JSON value, a plain integer, to fromValue.
			 */
			@JsonCreator(mode = JsonCreator.Mode.DELEGATING)
			@JvmStatic
			fun fromValue(info: Int): VacationInfo {
				// Scans the four constants for a matching info. For example, 3 yields
				// PLAYER_WILL_BE_ON_VACATION, while 4 throws and the value cannot be read.
				return VacationInfo.values().find { it.info == info } ?: throw IllegalArgumentException("$info is not a valid value of VacationInfo")
			}
		}
	}



}
