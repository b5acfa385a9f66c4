/*
 * Display kinds are written to JSON as integer codes 1 to 15 and read back through fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class DisplayType(@JsonValue val type: Int) {
    SUPPORT(1),
    TRADE(2),
    ADVENTURE(3),
    FIGHT(4),
    SPY(5),
    PEACE(6),
    SUPPORT_ATTACKED(7),
    TROOP_RELEASE(8),
    ANIMALS_CAPTURE(9),
    PRESTIGE(10),
    FARMLIST_RAID(11),
    FARMLIST_RAID_COMPLETE(12),
    RELOCATION(13),
    VACATION(14),
    ROBBER_CAMP(15);

    companion object {
        /**
         * Unlike AdventureDisplayType, an unknown code such as 0 or 16 throws
         * IllegalArgumentException instead of mapping to a default.
         */
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic
        public fun fromValue(type: Int): DisplayType = values().find { it.type == type } ?: throw IllegalArgumentException("$type is not a valid value of DisplayType")
    }
}
