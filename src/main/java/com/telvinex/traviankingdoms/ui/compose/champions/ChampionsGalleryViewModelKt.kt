/*
 * Builds gallery champion entries from static champion config, merged with the player's champion
 * when one exists.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Champion

fun toGalleryChampion(
    data: TravianConstants.ChampionConfig.ChampionData,
    champion: Champion?
): ChampionsGalleryViewModel.Champion {
    // An owned champion takes its level, village, slot and deploy time from the model, and its
    // bonus grows linearly with level: with bonusBase 10, level 3 and bonusUpgrade 2, bonus is 10
    // + 3 * 2 = 16.
    if (champion != null) {
        return ChampionsGalleryViewModel.Champion(
            type = champion.type,
            level = champion.level,
            villageId = champion.villageId,
            villageSlot = champion.villageSlot,
            deployTime = champion.deployTime,
            bonus = data.bonusBase + (champion.level * data.bonusUpgrade).toInt(),
            config = toChampionConfig(data)
        )
    } else {
        // level, village, slot and deploy time keep their defaults for a champion not owned yet
        return ChampionsGalleryViewModel.Champion(
            type = data.type,
            bonus = data.bonusBase,
            config = toChampionConfig(data)
        )
    }
}

fun toChampionConfig(
    data: TravianConstants.ChampionConfig.ChampionData
): ChampionsGalleryViewModel.Champion.Config {
    // The config bonus is always the base value, whatever the level of any champion it is attached
    // to.
    return ChampionsGalleryViewModel.Champion.Config(
        name = data.name,
        rarity = data.rarity,
        bonusBase = data.bonusBase,
        bonusUpgrade = data.bonusUpgrade,
        deployDuration = data.deployDuration
    )
}
