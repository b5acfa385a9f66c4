/*
 * Maps integer loot codes from JSON to adventure display kinds. Jackson reads them through
 * fromValue, which never throws, and optFromValue adds null handling for optional fields.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import kotlin.jvm.JvmStatic

enum class AdventureDisplayType(val type: Int)
{
    LOOT_TYPE_NOTHING(0),
    LOOT_TYPE_RESKILL(1),
    LOOT_TYPE_EQUIPMENT(2),
    LOOT_TYPE_RESOURCES(3),
    LOOT_TYPE_SILVER(4),
    LOOT_TYPE_TROOPS(5),
    LOOT_TYPE_CAGES(6),
    /**
     * No entry uses code 7, so fromValue(7) gives LOOT_TYPE_NOTHING.
     */
    LOOT_TYPE_CULTURE(8),
    LOOT_TYPE_OINTMENT(9),
    LOOT_TYPE_BUCKET(10),
    LOOT_TYPE_SCROLL(11),
    LOOT_TYPE_BANDAGE_25(12),
    LOOT_TYPE_BANDAGE_33(13),
    LOOT_TYPE_CONSUMABLE(14);

    companion object {
        // Unknown values fall back to LOOT_TYPE_NOTHING
        @JsonCreator
        @JvmStatic
        public fun fromValue(type: Int): AdventureDisplayType = entries.firstOrNull { it.type == type } ?: LOOT_TYPE_NOTHING

        /**
         * A null code gives null, and any integer goes through fromValue. So an unknown 99 yields
         * LOOT_TYPE_NOTHING, not null.
         */
        public fun optFromValue(type: Int?): AdventureDisplayType? = type?.let { fromValue(it) }
    }
}
