/*
 * Holds a general error read from JSON: a message and its dynamic parameters. Both are WRITE_ONLY,
 * so Jackson reads them but never writes them out.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable

import java.io.Serializable

data class ErrorGeneral(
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
