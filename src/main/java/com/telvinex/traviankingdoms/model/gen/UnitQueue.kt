/*
 * Holds one village's unit queue as read from JSON: an Int-keyed map of entry lists, each entry
 * giving unit type, count, duration per unit and TravianDate times. Every property is WRITE_ONLY,
 * so Jackson sets it when reading JSON but leaves it out when writing JSON, while Java
 * serialization still keeps all fields.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate

data class UnitQueue constructor(
		@param:JsonProperty(value ="villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
		@param:JsonProperty(value ="buildingTypes", access = JsonProperty.Access.WRITE_ONLY) val buildingTypes: Map<Int,List<BuildingTypes>>) : CacheModel(), java.io.Serializable {

	/**
	 * This nested type must be Serializable too, because Java serialization of the outer object
	 * fails on any list element that is not.
	 */
	data class BuildingTypes constructor(
			@param:JsonProperty(value ="unitType", access = JsonProperty.Access.WRITE_ONLY) val unitType: Int,
			@param:JsonProperty(value ="count", access = JsonProperty.Access.WRITE_ONLY) val count: Int,
			@param:JsonProperty(value ="durationPerUnit", access = JsonProperty.Access.WRITE_ONLY) val durationPerUnit: Int,
			@param:JsonProperty(value ="timeFinishedNext", access = JsonProperty.Access.WRITE_ONLY) val timeFinishedNext: TravianDate,
			@param:JsonProperty(value ="timeFinishedLast", access = JsonProperty.Access.WRITE_ONLY) val timeFinishedLast: TravianDate,
			@param:JsonProperty(value ="pause", access = JsonProperty.Access.WRITE_ONLY) val pause: TravianDate) : java.io.Serializable
}
