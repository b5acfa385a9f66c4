/*
 * Converts champion configuration entries into the upgrade screen's Champion model and computes
 * the bonus it displays. An owned champion supplies the type and level; an unowned one appears at
 * level 0 and is always upgradable.
 */
@file:JvmName("UpgradeChampionsViewModelKt")

package com.telvinex.traviankingdoms.ui.compose.champions

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Champion
import java.util.Locale

/**
 * Builds the upgrade screen entry for a champion configuration, using the owned
 * champion's type and level when there is one.
 */
internal fun TravianConstants.ChampionConfig.ChampionData.toUpgradeChampion(
    champion: Champion?
): UpgradeChampionsViewModel.Champion {
    return if (champion != null) {
        // Only the first character is title-cased with the US locale, so "archer" becomes
        // "Archer", while capitalised or empty names stay as they are.
        val championName = name.replaceFirstChar { nameChar ->
            if (nameChar.isLowerCase()) nameChar.titlecase(Locale.US) else nameChar.toString()
        }
        // The maximum level falls back to 3 without a loaded config; with 3 slots, level 2 can
        // upgrade and level 3 cannot.
        val maxLevel = (TravianConstants.championConfig?.upgradeSlots ?: 3)
        UpgradeChampionsViewModel.Champion(
            type = champion.type,
            rarity = rarity,
            name = championName,
            level = champion.level,
            bonus = scaledBonus(),
            isSelectable = champion.level < maxLevel
        )
    } else {
        val championName = name.replaceFirstChar { nameChar ->
            if (nameChar.isLowerCase()) nameChar.titlecase(Locale.US) else nameChar.toString()
        }
        UpgradeChampionsViewModel.Champion(
            type = type,
            rarity = rarity,
            name = championName,
            level = 0,
            bonus = scaledBonus(),
            isSelectable = true
        )
    }
}

internal fun TravianConstants.ChampionConfig.ChampionData.scaledBonus(): Int {
    // Carries the sign of bonusBase onto bonusUpgrade: bonusUpgrade 5 with bonusBase -10 gives -5,
    // and bonusBase 0 gives 0.
    val absoluteBaseBonus = bonusUpgrade * Math.signum(bonusBase.toFloat()).toInt()
    val levelBonusMultiplier = TravianConstants.championConfig?.levelMultiplier ?: 1.0f
    // toInt truncates toward zero, so -5 times 1.5 gives -7.
    val scaledAbsoluteBaseBonus = (absoluteBaseBonus * levelBonusMultiplier).toInt()
    return scaledAbsoluteBaseBonus
}
