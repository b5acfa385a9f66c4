/*
 * Draws a champion portrait as layered images in one Box: a background picked by rarity, the
 * champion's own picture on top, and, when the level arguments qualify, a dark bar along the
 * bottom holding a white level icon. Children are drawn in call order, so each later image covers
 * the earlier ones.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage

@Composable
fun ChampionPortrait(
    championType: Champion.Type,
    rarity: Champion.Rarity,
    maxLevel: Int,
    modifier: Modifier = Modifier,
    level: Int? = null,
    extraLevel: Int? = null
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // This when covers every rarity with no else branch, so a new rarity value will not
        // compile until it gets a background here.
        val thumbnailId = when (rarity) {
            Champion.Rarity.STARTER -> R.drawable.bg_champion_rarity_stater
            Champion.Rarity.RARE -> R.drawable.bg_champion_rarity_rare
            Champion.Rarity.EPIC -> R.drawable.bg_champion_rarity_epic
            Champion.Rarity.LEGEND -> R.drawable.bg_champion_rarity_legendary
        }
        // Drawn first and filling the Box, so it sits behind the champion picture.
        StableImage(
            resId = thumbnailId,
            modifier = Modifier.fillMaxSize()
        )

        // This when also covers every type with no else branch, so a new champion type must be
        // given a thumbnail here.
        val imageId = when (championType) {
            Champion.Type.CAESAR -> R.drawable.champion_thumbnail_caesar
            Champion.Type.CLEOPATRA -> R.drawable.champion_thumbnail_cleopatra
            Champion.Type.VERCINGETORIX -> R.drawable.champion_thumbnail_vercingetorix
            Champion.Type.EDITHE -> R.drawable.champion_thumbnail_edithe
            Champion.Type.INCITATUS -> R.drawable.champion_thumbnail_incitatus
            Champion.Type.ARLENO -> R.drawable.champion_thumbnail_arleno
            Champion.Type.GALEN -> R.drawable.champion_thumbnail_galen
            Champion.Type.TEUTOBOD -> R.drawable.champion_thumbnail_teutobod
        }
        // Drawn at the same full size over the rarity background.
        StableImage(
            resId = imageId,
            modifier = Modifier.fillMaxSize()
        )

        // The range 0..maxLevel includes both ends, and 0..0 matches only zero. For example, with
        // maxLevel 3, level 4 and extraLevel null, the bar is hidden. With level null and
        // extraLevel 0, the bar shows with no icon in it.
        val showLevels = (level != null && level in 0..maxLevel) ||
                (extraLevel != null && extraLevel in 0..0)

        if (showLevels) {
            // Semi-transparent bar along the bottom edge holding the level icon
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(Color(0xBF000000))
                    .padding(LayoutValues.tinySpacing),
                contentAlignment = Alignment.TopStart
            ) {
                if (level != null) {
                    // Any level outside 0 to 3 gets the level-0 icon. For example, with maxLevel 5
                    // and level 4, the bar shows that icon.
                    val levelIconId = when (level) {
                        0 -> R.drawable.ic_champion_level_0
                        1 -> R.drawable.ic_champion_level_1
                        2 -> R.drawable.ic_champion_level_2
                        3 -> R.drawable.ic_champion_level_3
                        else -> R.drawable.ic_champion_level_0
                    }
                    // The icon is tinted white and centred within the dark bar.
                    StableImage(
                        resId = levelIconId,
                        modifier = Modifier
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
        }
    }
}
