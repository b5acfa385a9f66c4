/*
 * Represents an error through a message string and DynamicVariable params, mapped by Jackson from
 * the "message" and "params" JSON keys.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * WRITE_ONLY makes these fields input-only for Jackson, so serializing the object yields neither
 * key; the data class compares both.
 */
data class ErrorPlayerProfile(
	@JsonProperty(value = "message", access = JsonProperty.Access.WRITE_ONLY) val message: String,
	@JsonProperty(value = "params", access = JsonProperty.Access.WRITE_ONLY) val params: DynamicVariable) : CacheModel(), Serializable
