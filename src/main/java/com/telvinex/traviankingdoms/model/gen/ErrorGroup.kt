/*
 * Holds a group-level error read from JSON, built the same way as ErrorGeneral: a required message
 * plus dynamic parameters, which Jackson reads but never writes.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable

import java.io.Serializable

data class ErrorGroup(
        @JsonProperty(
                value = "message",
                access = JsonProperty.Access.WRITE_ONLY
        )
        val message: String,
        @JsonProperty(
                value = "params",
                access = JsonProperty.Access.WRITE_ONLY
        )
        val params: DynamicVariable
): CacheModel(), Serializable
