/*
 * Wraps an error in a message string and DynamicVariable params that Jackson reads from JSON, as a
 * Serializable CacheModel subclass.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * Jackson sets both properties when parsing, yet WRITE_ONLY leaves them out on output; copy and
 * equality cover message and params.
 */
data class ErrorPushing(
	@JsonProperty(value = "message", access = JsonProperty.Access.WRITE_ONLY) val message: String,
	@JsonProperty(value = "params", access = JsonProperty.Access.WRITE_ONLY) val params: DynamicVariable) : CacheModel(), Serializable
