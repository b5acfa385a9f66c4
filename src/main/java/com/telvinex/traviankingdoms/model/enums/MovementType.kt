/*
 * Maps movement types to sparse integer codes and converts them to and from JSON numbers via
 * @JsonValue on type and the delegating @JsonCreator on fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represents the type of movement.
 */
enum class MovementType(@JsonValue val type: Int) {
    /**
     * Codes are not consecutive: numbering starts at 3 and skips values such as 8, 11 and 13 to
     * 19, which fromValue rejects.
     */
    ATTACK(3),
    RAID(4),
    SUPPORT(5),
    SPY(6),
    TRANSPORT(7),
    RETURN(9),
    SETTLE(10),
    TRIBUTE_COLLECT(12),
    ADVENTURE(20),
    RETURN_ADVENTURE(27),
    TRANSPORT_RETURN(33),
    REGENERATION(36),
    SIEGE(47),
    TREASURE_RESOURCES(50),
    WOUNDED(123);

    companion object {
        /**
         * fromValue scans entries for an equal code, e.g. fromValue(27) returns RETURN_ADVENTURE
         * and fromValue(0) throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(type: Int): MovementType {
            return entries.firstOrNull { it.type == type }
                ?: throw IllegalArgumentException("$type is not a valid value of MovementType")
        }
    }
}
