/*
 * Turns a player's champion into a slot-screen entry, or into null when no config data is given
 * for it.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Champion

fun toSlotChampion(
    champion: Champion,
    data: TravianConstants.ChampionConfig.ChampionData?
): ChampionsGalleryViewModel.Champion? {
    if (data == null) {
        return null
    }

    // Unlike the gallery mapping, the bonus is taken from the champion model as is, instead of
    // being computed from its level.
    return ChampionsGalleryViewModel.Champion(
        type = champion.type,
        level = champion.level,
        villageId = champion.villageId,
        villageSlot = champion.villageSlot,
        deployTime = champion.deployTime,
        bonus = champion.bonus,
        config = toChampionConfig(data)
    )
}
