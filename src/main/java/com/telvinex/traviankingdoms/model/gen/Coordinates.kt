/*
 * Holds an x/y map position read from JSON, with both values required. Its string form passes each
 * number through the shared TravianNumberFormat.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat

import java.io.Serializable

data class Coordinates (
        @JsonProperty(
                value = "x",
                access = JsonProperty.Access.WRITE_ONLY
        )
        val x: Int,
        @JsonProperty(
                value = "y",
                access = JsonProperty.Access.WRITE_ONLY
        )
        val y: Int
) : CacheModel(), Serializable {
        /**
         * Builds "(x|y)" with each coordinate formatted by TravianNumberFormat.Format rather than
         * printed raw.
         */
        override fun toString(): String {
                val format = TravianNumberFormat.Format
                return "(${format.format(x)}|${format.format(y)})"
        }
}
