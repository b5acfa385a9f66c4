package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.HeroItemType

/**
 * Returns whether the given HeroItemType is a premium item
 */
fun HeroItemType.isPremium(): Boolean {
    // Only these three types are premium. Every other type, including any added later, is not.
    return when (this) {
        HeroItemType.INSTANT_TRADE_DELIVERY,
        HeroItemType.NPC_TRADER,
        HeroItemType.FINISH_IMMEDIATELY -> true
        else -> false
    }
}

/**
 * Returns whether this given item can upgrade an item
 */
fun HeroItemType.isUpgrade(): Boolean {
    // Only these five upgrade types count. Any other type returns false.
    return when (this) {
        HeroItemType.SHOE_UPGRADE,
        HeroItemType.ARMOR_UPGRADE,
        HeroItemType.HELMET_UPGRADE,
        HeroItemType.LEFT_HAND_UPGRADE,
        HeroItemType.WEAPON_UPGRADE -> true
        else -> false
    }
}
