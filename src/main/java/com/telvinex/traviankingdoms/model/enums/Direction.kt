/*
 * Directions are written to JSON as integer codes 0 to 4, with 0 meaning random, and read back
 * through fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class Direction(@JsonValue val direction: Int) {
    RANDOM(0),
    NORTH(1),
    EAST(2),
    WEST(3),
    SOUTH(4);

    companion object {
        /**
         * Codes outside 0 to 4 throw IllegalArgumentException instead of falling back to RANDOM.
         */
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic
        public fun fromValue(direction: Int): Direction = values().find { it.direction == direction } ?: throw IllegalArgumentException("$direction is not a valid value of Direction")
    }
}
