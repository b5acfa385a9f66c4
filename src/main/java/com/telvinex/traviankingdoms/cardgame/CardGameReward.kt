/*
 * Defines the fixed set of card game reward kinds, each tied to a stable integer code, and maps
 * every kind to its Android string and drawable resources for display. The three resource getters
 * and findByValue are pure lookups over the constants, so they need no call order and share no
 * mutable state. The config-backed amount is the one value read from outside the enum, and it
 * comes from TravianConstants each time it is read. Integer codes come in through findByValue, and
 * the resulting constant then supplies its title, description, icon and configured amount.
 */
package com.telvinex.traviankingdoms.cardgame

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants

/**
 * The value field is the integer code that findByValue matches on. Codes run from 1 to 24 in
 * declaration order with no gaps or duplicates, so a constant's ordinal is always its value minus
 * one, although no lookup here relies on that. Any new constant needs its own unique code.
 */
enum class CardGameReward(val value: Int) {
    HEALING_POTION(1),
    ARMOR_UPGRADE(2),
    WEAPON_UPGRADE(3),
    LEFT_HAND_UPGRADE(4),
    HELM_UPGRADE(5),
    SHOE_UPGRADE(6),
    RESOURCE_BONUS_3(7),
    RESOURCE_BONUS_4(8),
    RESOURCE_BONUS_5(9),
    CROP_BONUS_3(10),
    CROP_BONUS_4(11),
    CROP_BONUS_5(12),
    ADVENTURE_POINT(13),
    GOLD(14),
    SILVER(15),
    FREE_ROLL(16),
    BUILDING_SLOT(17),
    FINISH_IMMEDIATELY(18),
    NPC_TRADER(19),
    INSTANT_TRADE_DELIVERY(20),
    CANDY(21),
    TABLET_CLAY(22),
    TABLET_WOOD(23),
    /**
     * The semicolon ends the constant list and is required because members follow it.
     */
    TABLET_STONE(24);

    /**
     * Each getter returns a compile-time resource id, not text, so callers must resolve it through
     * Android resources. Because the when has no else branch, it must cover every constant, and a
     * new constant without a branch here will not compile.
     */
    val title: Int
        get() = when (this) {
            HEALING_POTION -> R.string.tk_cardgame_reward_healing_potion_title
            CROP_BONUS_3 -> R.string.tk_cardgame_reward_crop_3_title
            CROP_BONUS_4 -> R.string.tk_cardgame_reward_crop_4_title
            CROP_BONUS_5 -> R.string.tk_cardgame_reward_crop_5_title
            ADVENTURE_POINT -> R.string.tk_cardgame_reward_adventure_point_title
            GOLD -> R.string.tk_cardgame_reward_gold_title
            SILVER -> R.string.tk_cardgame_reward_silver_title
            FREE_ROLL -> R.string.tk_cardgame_reward_free_roll_title
            BUILDING_SLOT -> R.string.tk_cardgame_reward_building_slot_title
            FINISH_IMMEDIATELY -> R.string.tk_cardgame_reward_finish_immediately_title
            NPC_TRADER -> R.string.tk_cardgame_reward_npc_trader_title
            ARMOR_UPGRADE -> R.string.tk_cardgame_reward_armor_upgrade_title
            INSTANT_TRADE_DELIVERY -> R.string.tk_cardgame_reward_instant_trade_delivery_title
            CANDY -> R.string.tk_cardgame_reward_candy_title
            TABLET_CLAY -> R.string.tk_cardgame_reward_tablet_clay_title
            TABLET_WOOD -> R.string.tk_cardgame_reward_tablet_wood_title
            TABLET_STONE -> R.string.tk_cardgame_reward_tablet_stone_title
            WEAPON_UPGRADE -> R.string.tk_cardgame_reward_weapon_upgrade_title
            LEFT_HAND_UPGRADE -> R.string.tk_cardgame_reward_left_hand_upgrade_title
            HELM_UPGRADE -> R.string.tk_cardgame_reward_helm_upgrade_title
            SHOE_UPGRADE -> R.string.tk_cardgame_reward_shoe_upgrade_title
            RESOURCE_BONUS_3 -> R.string.tk_cardgame_reward_resource_3_title
            RESOURCE_BONUS_4 -> R.string.tk_cardgame_reward_resource_4_title
            RESOURCE_BONUS_5 -> R.string.tk_cardgame_reward_resource_5_title
        }

    /**
     * Resolves the long text resource by the same exhaustive mapping as title. The branches follow
     * the same order as title, which keeps the two lists easy to compare when a constant is added.
     */
    val description: Int
        get() = when (this) {
            HEALING_POTION -> R.string.tk_cardgame_reward_healing_potion_description
            CROP_BONUS_3 -> R.string.tk_cardgame_reward_crop_3_description
            CROP_BONUS_4 -> R.string.tk_cardgame_reward_crop_4_description
            CROP_BONUS_5 -> R.string.tk_cardgame_reward_crop_5_description
            ADVENTURE_POINT -> R.string.tk_cardgame_reward_adventure_point_description
            GOLD -> R.string.tk_cardgame_reward_gold_description
            SILVER -> R.string.tk_cardgame_reward_silver_description
            FREE_ROLL -> R.string.tk_cardgame_reward_free_roll_description
            BUILDING_SLOT -> R.string.tk_cardgame_reward_building_slot_description
            FINISH_IMMEDIATELY -> R.string.tk_cardgame_reward_finish_immediately_description
            NPC_TRADER -> R.string.tk_cardgame_reward_npc_trader_description
            ARMOR_UPGRADE -> R.string.tk_cardgame_reward_armor_upgrade_description
            INSTANT_TRADE_DELIVERY -> R.string.tk_cardgame_reward_instant_trade_delivery_description
            CANDY -> R.string.tk_cardgame_reward_candy_description
            TABLET_CLAY -> R.string.tk_cardgame_reward_tablet_clay_description
            TABLET_WOOD -> R.string.tk_cardgame_reward_tablet_wood_description
            TABLET_STONE -> R.string.tk_cardgame_reward_tablet_stone_description
            WEAPON_UPGRADE -> R.string.tk_cardgame_reward_weapon_upgrade_description
            LEFT_HAND_UPGRADE -> R.string.tk_cardgame_reward_left_hand_upgrade_description
            HELM_UPGRADE -> R.string.tk_cardgame_reward_helm_upgrade_description
            SHOE_UPGRADE -> R.string.tk_cardgame_reward_shoe_upgrade_description
            RESOURCE_BONUS_3 -> R.string.tk_cardgame_reward_resource_3_description
            RESOURCE_BONUS_4 -> R.string.tk_cardgame_reward_resource_4_description
            RESOURCE_BONUS_5 -> R.string.tk_cardgame_reward_resource_5_description
        }

    /**
     * Returns a drawable resource id for the reward's image. HELM_UPGRADE maps to a drawable named
     * with "helmet" rather than "helm", so a search for the constant's name will not find its
     * image.
     */
    val icon: Int
        get() = when (this) {
            HEALING_POTION -> R.drawable.ic_card_game_healing_potion
            CROP_BONUS_3 -> R.drawable.ic_card_game_crop_bonus_3
            CROP_BONUS_4 -> R.drawable.ic_card_game_crop_bonus_4
            CROP_BONUS_5 -> R.drawable.ic_card_game_crop_bonus_5
            ADVENTURE_POINT -> R.drawable.ic_card_game_adventure_point
            GOLD -> R.drawable.ic_card_game_gold
            SILVER -> R.drawable.ic_card_game_silver
            FREE_ROLL -> R.drawable.ic_card_game_free_roll
            BUILDING_SLOT -> R.drawable.ic_card_game_building_slot
            FINISH_IMMEDIATELY -> R.drawable.ic_card_game_finish_immediately
            NPC_TRADER -> R.drawable.ic_card_game_npc_trader
            ARMOR_UPGRADE -> R.drawable.ic_card_game_armor_upgrade
            INSTANT_TRADE_DELIVERY -> R.drawable.ic_card_game_instant_trade_delivery
            CANDY -> R.drawable.ic_card_game_candy
            TABLET_CLAY -> R.drawable.ic_card_game_tablet_clay
            TABLET_WOOD -> R.drawable.ic_card_game_tablet_wood
            TABLET_STONE -> R.drawable.ic_card_game_tablet_stone
            WEAPON_UPGRADE -> R.drawable.ic_card_game_weapon_upgrade
            LEFT_HAND_UPGRADE -> R.drawable.ic_card_game_left_hand_upgrade
            HELM_UPGRADE -> R.drawable.ic_card_game_helmet_upgrade
            SHOE_UPGRADE -> R.drawable.ic_card_game_shoe_upgrade
            RESOURCE_BONUS_3 -> R.drawable.ic_card_game_resource_bonus_3
            RESOURCE_BONUS_4 -> R.drawable.ic_card_game_resource_bonus_4
            RESOURCE_BONUS_5 -> R.drawable.ic_card_game_resource_bonus_5
        }

    // Value configured for this reward in the card game config, or 0 when none is set
    val configuredAmount: Float
        get() = TravianConstants.cardGameConfig?.rewardChances?.get(this) as Float? ?: 0f

    /**
     * Holds the reverse lookup from an integer code back to a constant.
     */
    companion object {
        /**
         * Lets Java callers write CardGameReward.findByValue(...) directly instead of going
         * through the Companion instance.
         */
        @JvmStatic
        fun findByValue(value: Int): CardGameReward {
            // Branches are tried top to bottom and the first equal code wins. For example, 14
            // matches GOLD.value and returns GOLD. Unlike the getters above, this when has an else
            // branch, so the compiler will not flag a constant that was left out. A new constant
            // therefore needs a branch added by hand, or looking up its code will throw.
            return when (value) {
                HEALING_POTION.value -> HEALING_POTION
                ARMOR_UPGRADE.value -> ARMOR_UPGRADE
                WEAPON_UPGRADE.value -> WEAPON_UPGRADE
                LEFT_HAND_UPGRADE.value -> LEFT_HAND_UPGRADE
                HELM_UPGRADE.value -> HELM_UPGRADE
                SHOE_UPGRADE.value -> SHOE_UPGRADE
                RESOURCE_BONUS_3.value -> RESOURCE_BONUS_3
                RESOURCE_BONUS_4.value -> RESOURCE_BONUS_4
                RESOURCE_BONUS_5.value -> RESOURCE_BONUS_5
                CROP_BONUS_3.value -> CROP_BONUS_3
                CROP_BONUS_4.value -> CROP_BONUS_4
                CROP_BONUS_5.value -> CROP_BONUS_5
                ADVENTURE_POINT.value -> ADVENTURE_POINT
                GOLD.value -> GOLD
                SILVER.value -> SILVER
                FREE_ROLL.value -> FREE_ROLL
                BUILDING_SLOT.value -> BUILDING_SLOT
                FINISH_IMMEDIATELY.value -> FINISH_IMMEDIATELY
                NPC_TRADER.value -> NPC_TRADER
                INSTANT_TRADE_DELIVERY.value -> INSTANT_TRADE_DELIVERY
                CANDY.value -> CANDY
                TABLET_CLAY.value -> TABLET_CLAY
                TABLET_WOOD.value -> TABLET_WOOD
                // Codes outside 1 to 24, such as 0, a negative number or 25, fall through to the
                // else branch. For 25 this throws IllegalArgumentException with the message "25 is
                // not a valid value", so callers handling codes that may be unknown must catch it.
                TABLET_STONE.value -> TABLET_STONE
                else -> throw IllegalArgumentException("$value is not a valid value")
            }
        }
    }
}
