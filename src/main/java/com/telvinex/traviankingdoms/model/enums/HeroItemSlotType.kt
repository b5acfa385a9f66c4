/*
 * Maps hero item slots to integer codes and converts them to and from JSON numbers through
 * @JsonValue on type and the delegating @JsonCreator on fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represents possible hero item slots.
 */
enum class HeroItemSlotType(@JsonValue val type: Int) {
    /**
     * This is the only negative code; equipment slots use 1 to 7, and 0 is the inventory.
     */
    INSTANT_USE(-1),
    INVENTORY(0),
    HELMET(1),
    RIGHT_HAND(2),
    LEFT_HAND(3),
    BODY(4),
    SHOES(5),
    HORSE(6),
    BAG(7);

    companion object {
        /**
         * Codes outside -1..7 throw IllegalArgumentException, e.g. fromValue(8).
         */
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(type: Int): HeroItemSlotType {
            return entries.firstOrNull { it.type == type }
                ?: throw IllegalArgumentException("$type is not a valid value of HeroItemSlotType")
        }
    }
}
