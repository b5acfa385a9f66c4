/*
 * Models an error as a message plus DynamicVariable params, read by Jackson from JSON and
 * extending CacheModel so it can be Java-serialized.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * Jackson fills message and params from incoming JSON, but WRITE_ONLY keeps them out of any JSON
 * this object is written to.
 */
data class ErrorPlayer(
	@JsonProperty(value = "message", access = JsonProperty.Access.WRITE_ONLY) val message: String,
	@JsonProperty(value = "params", access = JsonProperty.Access.WRITE_ONLY) val params: DynamicVariable) : CacheModel(), Serializable
