/*
 * Stores an error message with its DynamicVariable params, filled by Jackson from the matching
 * JSON keys and typed as a CacheModel.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * With WRITE_ONLY, message and params are read from JSON but never emitted when Jackson serializes
 * the object back out.
 */
data class ErrorRanking(
	@JsonProperty(value = "message", access = JsonProperty.Access.WRITE_ONLY) val message: String,
	@JsonProperty(value = "params", access = JsonProperty.Access.WRITE_ONLY) val params: DynamicVariable) : CacheModel(), Serializable
