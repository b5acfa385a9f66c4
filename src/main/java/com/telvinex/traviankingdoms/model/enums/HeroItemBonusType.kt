/*
 * Maps hero item bonus types to integer codes and lets Jackson read and write them as bare
 * numbers. The @JsonValue on type makes serialization emit the code, and the delegating
 * @JsonCreator on fromValue turns an incoming number back into a constant.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represents hero items' bonus types.
 */
enum class HeroItemBonusType(@JsonValue val type: Int) {
    XP(1),
    BARRACKS(2),
    STABLE(3),
    WORKSHOP(4),
    SPEED_RETURN(5),
    SPEED_OWN_VILLAGES(6),
    SPEED_KINGDOM_VILLAGES(7),
    SPEED_STAMINA(8),
    RAID(9),
    NATARS(10),
    UNIT_ID(11),
    UNIT_STRENGTH(12),
    FIGHT_STRENGTH(13),
    HEALTH_REGEN(14),
    CULTURE_POINTS(15),
    ARMOR(16),
    SPEED_HERO(17),
    SPEED_HORSE(18),
    /**
     * Code 19 has no constant, so numbering jumps from 18 to 20 here and fromValue(19) throws.
     */
    RESKILL(20),
    TROOP_HEALING(21),
    EYESIGHT(22),
    CHICKEN(23),
    RESOURCES(24),
    CROP(25),
    POTION(26),
    IRON(27),
    CLAY(28),
    WOOD(29),
    COOLDOWN(30);

    companion object {
        /**
         * fromValue is a linear search over entries, so JSON carrying an unknown code fails to
         * deserialize instead of mapping to a default.
         */
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(type: Int): HeroItemBonusType {
            return entries.firstOrNull { it.type == type }
                ?: throw IllegalArgumentException("$type is not a valid value of HeroItemBonusType")
        }
    }
}
