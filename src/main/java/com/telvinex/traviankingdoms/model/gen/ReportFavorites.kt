package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel

/**
 * One favorite report of the player; value is the id of the report body.
 */
data class ReportFavorites constructor(
		@param:JsonProperty(value ="value", access = JsonProperty.Access.WRITE_ONLY) val value: String) : CacheModel(), java.io.Serializable
