/*
 * Keeps an error's message and DynamicVariable params, taken by Jackson from JSON, in a CacheModel
 * that Java serialization also accepts.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * Both fields are WRITE_ONLY for Jackson: read on deserialization, skipped on serialization;
 * data-class equality depends on both values.
 */
data class ErrorSociety(
	@JsonProperty(value = "message", access = JsonProperty.Access.WRITE_ONLY) val message: String,
	@JsonProperty(value = "params", access = JsonProperty.Access.WRITE_ONLY) val params: DynamicVariable) : CacheModel(), Serializable
