/*
 * Holds one village's unit research queue as read from JSON: an Int-keyed map of entry lists, each
 * entry giving unit type, research level and start, finish and pause TravianDate values.
 * WRITE_ONLY lets Jackson fill these properties when reading but omit them when writing JSON.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate

data class UnitResearchQueue constructor(
		@param:JsonProperty(value ="villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
		@param:JsonProperty(value ="buildingTypes", access = JsonProperty.Access.WRITE_ONLY) val buildingTypes: Map<Int,List<BuildingTypes>>) : CacheModel(), java.io.Serializable {

	/**
	 * This is a separate class from UnitQueue's entry type of the same name, with different
	 * fields.
	 */
	data class BuildingTypes constructor(
			@param:JsonProperty(value ="unitType", access = JsonProperty.Access.WRITE_ONLY) val unitType: Int,
			@param:JsonProperty(value ="researchLevel", access = JsonProperty.Access.WRITE_ONLY) val researchLevel: Int,
			@param:JsonProperty(value ="startTime", access = JsonProperty.Access.WRITE_ONLY) val startTime: TravianDate,
			@param:JsonProperty(value ="finished", access = JsonProperty.Access.WRITE_ONLY) val finished: TravianDate,
			@param:JsonProperty(value ="pause", access = JsonProperty.Access.WRITE_ONLY) val pause: TravianDate) : java.io.Serializable
}
