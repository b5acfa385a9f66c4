/*
 * Draws a prestige indicator as either a single badge image or a row of three star icons. The
 * level-based PrestigeStars looks up a level's star counts and badge flags through
 * getPrestigeData, then forwards them to the data-based overload, which picks the drawables.
 * hasBadge answers the badge question from the same lookup. The lookup reads the threshold map
 * below under Compose inspection mode and TravianConstants.prestigeConfig otherwise, so previews
 * and the running app can show different results for the same level.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants

// Fallback prestige data used in inspection mode (previews)
private val prestigeDataByThreshold: Map<Int, TravianConstants.PrestigeConfig.PrestigeData> = mapOf(
    25 to TravianConstants.PrestigeConfig.PrestigeData(1, 0, 0, 0, 0, 0, 0),
    50 to TravianConstants.PrestigeConfig.PrestigeData(2, 0, 0, 0, 0, 0, 0),
    100 to TravianConstants.PrestigeConfig.PrestigeData(3, 0, 0, 0, 0, 0, 0),
    200 to TravianConstants.PrestigeConfig.PrestigeData(3, 1, 0, 0, 0, 0, 0),
    300 to TravianConstants.PrestigeConfig.PrestigeData(3, 2, 0, 0, 0, 0, 0),
    400 to TravianConstants.PrestigeConfig.PrestigeData(0, 3, 0, 0, 0, 0, 0),
    500 to TravianConstants.PrestigeConfig.PrestigeData(0, 3, 1, 0, 0, 0, 0),
    750 to TravianConstants.PrestigeConfig.PrestigeData(0, 3, 2, 0, 0, 0, 0),
    1000 to TravianConstants.PrestigeConfig.PrestigeData(0, 0, 3, 0, 0, 0, 0),
    2000 to TravianConstants.PrestigeConfig.PrestigeData(0, 0, 0, 1, 0, 0, 0),
    5000 to TravianConstants.PrestigeConfig.PrestigeData(0, 0, 0, 0, 1, 0, 0),
    10000 to TravianConstants.PrestigeConfig.PrestigeData(0, 0, 0, 0, 0, 1, 0),
    20000 to TravianConstants.PrestigeConfig.PrestigeData(0, 0, 0, 0, 0, 0, 1)
)

/**
 * Data-based render function for prestige stars.
 *
 * @param bronze Number of bronze stars
 * @param silver Number of silver stars
 * @param gold Number of gold stars
 * @param bronzeBadge 1 if bronze badge
 * @param silverBadge 1 if silver badge
 * @param goldBadge 1 if gold badge
 * @param diamondBadge 1 if diamond badge
 * @param modifier Modifier
 * @param wrapContent If true and a badge is shown, the row wraps its content width instead of using a fixed width
 * @param large If true, use larger icon sizes
 */
@Composable
fun PrestigeStars(
    bronze: Int,
    silver: Int,
    gold: Int,
    bronzeBadge: Int,
    silverBadge: Int,
    goldBadge: Int,
    diamondBadge: Int,
    modifier: Modifier = Modifier,
    wrapContent: Boolean = false,
    large: Boolean = false
) {
    // Any badge flag equal to 1 puts the whole row in badge mode, so star counts are ignored
    // whenever a badge is present.
    val hasBadge = diamondBadge == 1 || goldBadge == 1 || silverBadge == 1 || bronzeBadge == 1

    // Use provided modifier as base, add dimensions
    val containerModifier = modifier
        .height(if (large) 20.dp else 10.dp)
        .then(
            if (hasBadge && wrapContent) {
                // Only badge mode with wrapContent shrinks the row to the badge's minimum
                // intrinsic width; star rows always keep the fixed width so that weight can divide
                // it.
                Modifier.width(IntrinsicSize.Min)
            } else {
                // Three cells of 12dp, or 24dp when large, give a row of 36dp or 72dp for the
                // three stars drawn below.
                Modifier.width(if (large) 3 * 24.dp else 3 * 12.dp)
            }
        )

    Row(
        modifier = containerModifier,
        horizontalArrangement = if (hasBadge) Arrangement.Center else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (hasBadge) {
            // Flags are checked from the highest tier down, so if several are set, diamond wins
            // over gold, gold over silver and silver over bronze.
            val badgeResId = when {
                diamondBadge == 1 -> R.drawable.ic_prestige_diamond_badge
                goldBadge == 1 -> R.drawable.ic_prestige_gold_badge
                silverBadge == 1 -> R.drawable.ic_prestige_silver_badge
                bronzeBadge == 1 -> R.drawable.ic_prestige_bronze_badge
                else -> R.drawable.ic_prestige_bronze_badge
            }
            val painter = painterResource(id = badgeResId)

            // Height is fixed to the row height and aspectRatio uses the drawable's own
            // width-to-height ratio, so a wide badge keeps its proportions instead of being
            // squeezed into a square.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .height(if (large) 20.dp else 10.dp)
                    .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height),
                contentScale = ContentScale.Fit
            )
        } else {
            // Only the highest non-zero tier is counted: with gold 0, silver 1 and bronze 3 the
            // count is 1, not 4.
            val displayCount = when {
                gold > 0 -> gold
                silver > 0 -> silver
                else -> bronze
            }

            val activeDrawable = when {
                gold > 0 -> R.drawable.ic_prestige_gold
                silver > 0 -> R.drawable.ic_prestige_silver
                else -> R.drawable.ic_prestige_bronze
            }
            // Unfilled slots show the next lower tier, so the example above renders one silver
            // star followed by two bronze ones; with all counts zero, every slot shows the
            // disabled icon.
            val inactiveDrawable = when {
                gold > 0 -> R.drawable.ic_prestige_silver
                silver > 0 -> R.drawable.ic_prestige_bronze
                else -> R.drawable.ic_prestige_disabled
            }

            // A count of 3 or more fills all three slots, and a count of zero or less leaves every
            // slot inactive.
            repeat(3) { index ->
                val drawable = if (index < displayCount) activeDrawable else inactiveDrawable
                StableImage(
                    resId = drawable,
                    modifier = Modifier
                        .size(if (large) 16.dp else 8.dp)
                        .weight(1f),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Composable for rendering prestige, rank, or league stars/badges.
 *
 * - If the level has a badge: Show just the badge drawable
 * - Otherwise: Show 3 star icons with appropriate fill state
 *
 * @param level Prestige level or rank (1-based position in the prestige config)
 * @param modifier Modifier
 * @param wrapContent If true and a badge is shown, the row wraps its content width instead of using a fixed width
 * @param large If true, use larger icon sizes
 */
@Composable
fun PrestigeStars(
    level: Int,
    modifier: Modifier = Modifier,
    wrapContent: Boolean = false,
    large: Boolean = false
) {
    // The lookup is composable because it reads LocalInspectionMode, so this overload can only
    // resolve a level during composition.
    val prestigeData = getPrestigeData(level)
    PrestigeStars(
        bronze = prestigeData.bronze,
        silver = prestigeData.silver,
        gold = prestigeData.gold,
        bronzeBadge = prestigeData.bronzeBadge,
        silverBadge = prestigeData.silverBadge,
        goldBadge = prestigeData.goldBadge,
        diamondBadge = prestigeData.diamondBadge,
        modifier = modifier,
        wrapContent = wrapContent,
        large = large
    )
}

/**
 * Get prestige data for a given level/rank.
 *
 * @param level Prestige level or rank (1-based position in the prestige config)
 * @return PrestigeData with star counts and badge flags
 */
@Composable
private fun getPrestigeData(level: Int): TravianConstants.PrestigeConfig.PrestigeData {
    val prestigeConfig = if (LocalInspectionMode.current) {
        prestigeDataByThreshold
    } else {
        TravianConstants.prestigeConfig
    }

    // Entries are sorted by key on every call, so map iteration order does not matter, and the
    // level selects by rank rather than by key value. Level 4 picks the fourth-smallest key, which
    // is 200 in the preview map. A level of 1 or less maps to the first entry, while a level past
    // the end or a null config yields an all-zero PrestigeData, which renders three disabled
    // stars.
    val stars = prestigeConfig?.entries
        ?.toList()
        ?.sortedBy { it.key }
        ?.elementAtOrNull((level - 1).coerceAtLeast(0))?.value
        ?: TravianConstants.PrestigeConfig.PrestigeData(0, 0, 0, 0, 0, 0, 0)

    return stars
}

/**
 * Check if a given level/rank has a badge (0 stars, just badge).
 */
@Composable
fun hasBadge(level: Int): Boolean {
    // This uses the same lookup as the level overload, so the result always matches whether
    // PrestigeStars(level) would draw a badge, including any difference between preview and
    // runtime data.
    val data = getPrestigeData(level)
    return data.bronzeBadge == 1 || data.silverBadge == 1 || data.goldBadge == 1 || data.diamondBadge == 1
}
