/*
 * Carries an error as a message string with a DynamicVariable of params, filled from JSON by
 * Jackson and typed as a CacheModel.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * WRITE_ONLY lets Jackson set both fields while reading JSON but drops them when writing it, and
 * data-class equality compares both fields.
 */
data class ErrorKingdom(
	@JsonProperty(value = "message", access = JsonProperty.Access.WRITE_ONLY) val message: String,
	@JsonProperty(value = "params", access = JsonProperty.Access.WRITE_ONLY) val params: DynamicVariable) : CacheModel(), Serializable
