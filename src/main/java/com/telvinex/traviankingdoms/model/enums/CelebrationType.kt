/*
 * Celebration kinds are written to JSON as their integer code and read back through fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class CelebrationType(@JsonValue val type: Int) {
    SMALL(1),
    BIG(2),
    BREWERY(3);

    companion object {
        /**
         * Any code other than 1, 2 or 3 throws IllegalArgumentException during deserialization.
         */
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic
        public fun fromValue(type: Int): CelebrationType = values().find { it.type == type } ?: throw IllegalArgumentException("$type is not a valid value of CelebrationType")
    }
}
