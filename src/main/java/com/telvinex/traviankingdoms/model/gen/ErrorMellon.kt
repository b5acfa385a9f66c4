/*
 * Holds an error's message text and its DynamicVariable params, deserialized by Jackson from the
 * "message" and "params" keys into a CacheModel.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * Both properties are WRITE_ONLY, so Jackson accepts them on input yet omits them from serialized
 * JSON; equals and hashCode use both.
 */
data class ErrorMellon(
	@JsonProperty(value = "message", access = JsonProperty.Access.WRITE_ONLY) val message: String,
	@JsonProperty(value = "params", access = JsonProperty.Access.WRITE_ONLY) val params: DynamicVariable) : CacheModel(), Serializable
