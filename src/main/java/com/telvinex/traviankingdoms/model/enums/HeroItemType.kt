/*
 * Maps hero item kinds to integer codes from 112 to 165 and exchanges them with JSON as plain
 * numbers. Serialization writes the type code via @JsonValue. Reading goes through fromValue, the
 * delegating @JsonCreator, which searches the entries for a matching code.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Represents hero items' types.
 */
enum class HeroItemType(@JsonValue val type: Int) {
    OINTMENT(112),
    SCROLLS(113),
    WATERBUCKET(114),
    BOOK(115),
    ARTWORK(116),
    BANDAGE_25(117),
    BANDAGE_33(118),
    CAGES(119),
    TREASURES(120),
    /**
     * Codes 121 to 123 have no constant, so the list jumps from 120 to 124 and fromValue(122)
     * throws.
     */
    HEALING_POTION(124),
    ARMOR_UPGRADE(125),
    WEAPON_UPGRADE(126),
    LEFT_HAND_UPGRADE(127),
    HELMET_UPGRADE(128),
    SHOE_UPGRADE(129),
    RESOURCE_BONUS_3(130),
    RESOURCE_BONUS_4(131),
    RESOURCE_BONUS_5(132),
    CROP_BONUS_3(133),
    CROP_BONUS_4(134),
    CROP_BONUS_5(135),
    ADVENTURE_POINT(136),
    BUILDING_SLOT(137),
    FINISH_IMMEDIATELY(138),
    NPC_TRADER(139),
    INSTANT_TRADE_DELIVERY(140),
    /**
     * Upgraded bandages have their own codes, 141 and 142, separate from 117 and 118 for the plain
     * ones.
     */
    BANDAGE_25_UPGRADED(141),
    BANDAGE_33_UPGRADED(142),
    /**
     * Resource piles cover four resources in three sizes each, coded consecutively from 143 for
     * small wood to 154 for large crop.
     */
    PILE_WOOD_SMALL(143),
    PILE_WOOD_MEDIUM(144),
    PILE_WOOD_LARGE(145),
    PILE_CLAY_SMALL(146),
    PILE_CLAY_MEDIUM(147),
    PILE_CLAY_LARGE(148),
    PILE_IRON_SMALL(149),
    PILE_IRON_MEDIUM(150),
    PILE_IRON_LARGE(151),
    PILE_CROP_SMALL(152),
    PILE_CROP_MEDIUM(153),
    PILE_CROP_LARGE(154),
    FIREWORKS(155),
    SUPER_FIREWORKS(156),
    BLACK_POWDER(157),
    SINGLE_WOOD(158),
    SINGLE_CLAY(159),
    SINGLE_IRON(160),
    SINGLE_CROP(161),
    CANDY(162),
    TABLET_CLAY(163),
    TABLET_WOOD(164),
    TABLET_STONE(165);

    companion object {
        /**
         * Each call scans all 51 entries; any code below 112, above 165 or in 121..123 throws
         * IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(type: Int): HeroItemType {
            return entries.firstOrNull { it.type == type }
                ?: throw IllegalArgumentException("$type is not a valid value of HeroItemType")
        }
    }
}
