/*
 * Maps night peace types to codes 0 to 2, exchanged with JSON as plain numbers through @JsonValue
 * and the delegating @JsonCreator on fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represents night peace types.
 */
enum class NightPeaceType(@JsonValue val type: Int) {
    NONE(0),
    ORIGIN(1),
    TARGET(2);

    companion object {
        /**
         * fromValue(1) returns ORIGIN; any code other than 0, 1 or 2 throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(type: Int): NightPeaceType {
            return entries.firstOrNull { it.type == type }
                ?: throw IllegalArgumentException("$type is not a valid value of NightPeaceType")
        }
    }
}
