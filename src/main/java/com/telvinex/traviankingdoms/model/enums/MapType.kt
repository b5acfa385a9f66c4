/*
 * Maps map view types to codes 1 to 6, written to and read from JSON as bare numbers through
 * @JsonValue and the delegating @JsonCreator on fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represents the type of maps in this game.
 */
enum class MapType(@JsonValue val type: Int) {
    NORMAL(1),
    VILLAGE_ONLY(2),
    STRATEGIC(3),
    POPULATION(4),
    FIGHTS(5),
    TREASURES(6);

    companion object {
        /**
         * fromValue returns the matching constant, e.g. fromValue(4) gives POPULATION, while 0 or
         * 7 throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(type: Int): MapType {
            return entries.firstOrNull { it.type == type }
                ?: throw IllegalArgumentException("$type is not a valid value of MapType")
        }
    }
}
