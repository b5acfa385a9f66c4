/*
 * Renders the kingdom fealty bonus panel: a header with an info button, then one row per bonus
 * showing the fealty level that unlocks it, its icon, its current or unlock amount, and the extra
 * amount granted by prestige. CurrentFealtyBonusEffects fetches the bonus list for the current
 * star count and maps each list index to a FealtyBonus through fromValue. It then asks for that
 * bonus's minimum fealty level and prestige data and passes everything to the private row
 * composable. The three lookup functions read LocalInspectionMode, so in previews they use the
 * in-file tables and otherwise the global kingdom configuration, which must then be non-null.
 */
package com.telvinex.traviankingdoms.ui.compose.fealty

import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.config.TravianConstants.KingdomConfiguration
import com.telvinex.traviankingdoms.model.extensions.iconDrawableRes
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.PrestigeStars
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxLayout
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca.LocaInstance

/**
 * Shared by the fealty shield height, the bonus icon and the lock overlay, which is drawn at half
 * this size (18dp).
 */
private val iconSize = 36.dp
/**
 * Bonuses listed here are shown as a bare number by formatBonusValue; every other bonus goes
 * through the localized placeholder label.
 */
private val absoluteBonuses = listOf(Kingdom.FealtyBonus.CULTURE_POINTS_PER_DAY)

// Bonus values per fealty level, used in preview/inspection mode
private val inspectionFealtyBonusLevels: Map<Int, List<Float>> = mapOf(
    0 to emptyList<Float>(),
    1 to listOf(
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    2 to listOf(
        1f, 1f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    3 to listOf(
        2f, 2f, 1f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    4 to listOf(
        3f, 3f, 2f, -2f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    5 to listOf(
        4f, 4f, 3f, -3f, -3f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    6 to listOf(
        5f, 5f, 4f, -4f, -4f,
        2f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    7 to listOf(
        6f, 6f, 5f, -5f, -5f,
        2.5f, 24f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    8 to listOf(
        7f, 7f, 6f, -6f, -6f,
        3f, 48f, -3f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    9 to listOf(
        7f, 7f, 7f, -7f, -7f,
        3.5f, 72f, -3.5f, -3.5f, 0f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    10 to listOf(
        7f, 7f, 7f, -8f, -8f,
        4f, 96f, -4f, -4f, -4f,
        0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    11 to listOf(
        7f, 7f, 7f, -9f, -9f,
        4.5f, 120f, -4.5f, -4.5f, -4.5f,
        -1f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    12 to listOf(
        7f, 7f, 7f, -10f, -10f,
        5f, 144f, -5f, -5f, -5f,
        -1.5f, -0.5f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    13 to listOf(
        7f, 7f, 7f, -11f, -11f,
        5.5f, 168f, -5.5f, -5.5f, -5.5f,
        -2f, -1f, -2f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    14 to listOf(
        7f, 7f, 7f, -12f, -12f,
        6f, 192f, -6f, -6f, -6f,
        -3f, -1.5f, -3f, -1f, 0f,
        0f, 0f, 0f, 0f, 0f,
    ),
    15 to listOf(
        7f, 7f, 7f, -13f, -13f,
        6.5f, 216f, -6.5f, -6.5f, -6.5f,
        -4f, -2f, -4f, -1.5f, -1.5f,
        0f, 0f, 0f, 0f, 0f,
    ),
    16 to listOf(
        7f, 7f, 7f, -14f, -14f,
        7f, 240f, -7f, -7f, -7f,
        -5f, -2.5f, -5f, -2f, -2f,
        -2f, 0f, 0f, 0f, 0f,
    ),
    17 to listOf(
        7f, 7f, 7f, -15f, -15f,
        7.5f, 264f, -7.5f, -7.5f, -7.5f,
        -6f, -3f, -6f, -2.5f, -2.5f,
        -2.5f, 6f, 0f, 0f, 0f,
    ),
    18 to listOf(
        7f, 7f, 7f, -16f, -16f,
        8f, 288f, -8f, -8f, -8f,
        -7f, -3.5f, -7f, -3f, -3f,
        -3f, 7f, 2f, 0f, 0f,
    ),
    19 to listOf(
        7f, 7f, 7f, -17f, -17f,
        8.5f, 312f, -8.5f, -8.5f, -8.5f,
        -8f, -4f, -8f, -3.5f, -3.5f,
        -3.5f, 8f, 3f, 3f, 0f,
    ),
    20 to listOf(
        7f, 7f, 7f, -18f, -18f,
        9f, 336f, -9f, -9f, -9f,
        -9f, -4.5f, -9f, -4f, -4f,
        -4f, 9f, 4f, 4f, -4f,
    ),
)

/**
 * Derived from the preview level table, so in preview the unlock levels always agree with the
 * amounts shown there.
 */
private val inspectionFealtyBonusMinLevels: Map<Kingdom.FealtyBonus, Int> =
    KingdomConfiguration.KingdomData.computeBonusTypeLevels(inspectionFealtyBonusLevels)

/**
 * Preview prestige data per bonus: the first argument is read back as minLvl and shown as the
 * required prestige level, and the second as the extra bonus amount.
 */
private val inspectionFealtyPrestigeBonus: Map<Kingdom.FealtyBonus, KingdomConfiguration.KingdomData.FealtyBonusData> = mapOf(
    Kingdom.FealtyBonus.COMBAT_VS_WILD_OASES to KingdomConfiguration.KingdomData.FealtyBonusData(1, 1f),
    Kingdom.FealtyBonus.HERO_XP to KingdomConfiguration.KingdomData.FealtyBonusData(1, 1f),
    Kingdom.FealtyBonus.COMBAT_VS_ROBBERS to KingdomConfiguration.KingdomData.FealtyBonusData(2, 1f),
    Kingdom.FealtyBonus.HERO_REVIVE_COSTS to KingdomConfiguration.KingdomData.FealtyBonusData(2, -1f),
    Kingdom.FealtyBonus.HERO_REVIVE_TIME to KingdomConfiguration.KingdomData.FealtyBonusData(3, -1f),
    Kingdom.FealtyBonus.TROOP_CARRYING_CAPACITY to KingdomConfiguration.KingdomData.FealtyBonusData(3, 1f),
    Kingdom.FealtyBonus.CULTURE_POINTS_PER_DAY to KingdomConfiguration.KingdomData.FealtyBonusData(4, 48f),
    Kingdom.FealtyBonus.WORKSHOP_TRAINING_COSTS to KingdomConfiguration.KingdomData.FealtyBonusData(4, -1f),
    Kingdom.FealtyBonus.CAVALRY_TRAINING_COSTS to KingdomConfiguration.KingdomData.FealtyBonusData(5, -1f),
    Kingdom.FealtyBonus.INFANTRY_TRAINING_COSTS to KingdomConfiguration.KingdomData.FealtyBonusData(5, -1f),
    Kingdom.FealtyBonus.BUILDING_TIME to KingdomConfiguration.KingdomData.FealtyBonusData(6, -1f),
    Kingdom.FealtyBonus.BUILDING_COSTS to KingdomConfiguration.KingdomData.FealtyBonusData(6, -0.5f),
    Kingdom.FealtyBonus.HEALING_TENT_HEALING_COSTS to KingdomConfiguration.KingdomData.FealtyBonusData(7, -1f),
    Kingdom.FealtyBonus.HEALING_TENT_HEALING_TIME to KingdomConfiguration.KingdomData.FealtyBonusData(7, -1f),
    Kingdom.FealtyBonus.INFANTRY_TRAINING_TIME to KingdomConfiguration.KingdomData.FealtyBonusData(8, -1f),
    Kingdom.FealtyBonus.CAVALRY_TRAINING_TIME to KingdomConfiguration.KingdomData.FealtyBonusData(9, -1f),
    Kingdom.FealtyBonus.ATTACK to KingdomConfiguration.KingdomData.FealtyBonusData(10, 1f),
    Kingdom.FealtyBonus.DEFENSE to KingdomConfiguration.KingdomData.FealtyBonusData(11, 1f),
    Kingdom.FealtyBonus.MERCHANT_SPEED_KINGDOM to KingdomConfiguration.KingdomData.FealtyBonusData(12, -5f),
    Kingdom.FealtyBonus.CROP_CONSUMPTION to KingdomConfiguration.KingdomData.FealtyBonusData(13, -1f),
)

/**
 * Draws one bonus row with the required fealty shield, the bonus icon, and a column holding the
 * name and amount above a divider and the prestige stars with the prestige amount. isActive sets
 * the look of the shield, icon, name and main amount. isEnabled only sets the colour of the
 * prestige amount.
 */
@Composable
private fun CurrentFealtyBonusEffect(
    bonusType: Kingdom.FealtyBonus,
    requiredFealtyLevel: Int,
    isActive: Boolean,
    requiredPrestigeLevel: Int,
    isEnabled: Boolean,
    bonusAmount: Float,
    bonusAmountFromPrestige: Float,
    loca: LocaInstance,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(vertical = LayoutValues.mediumSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // Required fealty level
        FealtyLevelShield(
            modifier = Modifier.height(iconSize),
            fealtyLevel = requiredFealtyLevel,
            isActive = isActive,
        )

        Spacer(modifier = Modifier.width(LayoutValues.extraSmallSpacing))

        // The Box stacks its children, so the lock drawn after the icon sits on top of it.
        Box {
            StableImage(
                resId = bonusType.iconDrawableRes,
                modifier = Modifier
                    .size(iconSize)
                    .then(
                        if (isActive) {
                            Modifier
                        } else {
                            // Locked bonuses are dimmed to 40% opacity as well as greyed out by
                            // the colour filter below.
                            Modifier.alpha(0.4f)
                        },
                    ),
                colorFilter = if (isActive) {
                    // No filter is applied, so active icons keep their original colours.
                    null
                } else {
                    // Grayscale for locked bonuses
                    ColorFilter.colorMatrix(
                        ColorMatrix()
                            .apply { setToSaturation(0f) },
                    )
                },
            )
            // The lock is only added for inactive bonuses and is centred over the full-size icon.
            if (!isActive) {
                StableImage(
                    resId = R.drawable.ic_fealty_lock,
                    modifier = Modifier
                        .size(iconSize / 2)
                        .align(Alignment.Center),
                )
            }
        }

        Spacer(modifier = Modifier.width(LayoutValues.extraSmallSpacing))

        Column(modifier = Modifier.weight(1f)) {
            // UI showing bonus info
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = LayoutValues.extraSmallSpacing),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The name is looked up from the base key plus the bonus's index plus one, so
                // bonus 0 uses postfix 1.
                Text(
                    text = loca.getStringWithPostfix("Kingdom_Fealty_Bonus", bonusType.bonus + 1),
                    modifier = Modifier.weight(1f),
                    color = if (isActive) {
                        Color.Black
                    } else {
                        Color.Gray
                    },
                )
                Spacer(modifier = Modifier.width(LayoutValues.extraSmallSpacing))
                // When the bonus is locked, the caller passes the amount at its unlock level, so
                // this shows what the bonus will be rather than zero. Its weight caps it at the
                // name's width, so a long amount wraps instead of squeezing the name.
                Text(
                    modifier = Modifier.weight(1f, fill = false),
                    text = formatBonusValue(
                        bonusType = bonusType,
                        bonusAmount = bonusAmount,
                        loca = loca,
                    ),
                    color = if (isActive) {
                        Color.Black
                    } else {
                        Color.Gray
                    },
                    fontWeight = FontWeight.Bold,
                )
            }

            // Tiny spacers above and below the thin divider separate the base amount from the
            // prestige line.
            Spacer(modifier = Modifier.height(LayoutValues.tinySpacing))
            Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray, thickness = 1.dp)
            Spacer(modifier = Modifier.height(LayoutValues.tinySpacing))

            // Extra bonus from prestige bonus
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = LayoutValues.extraSmallSpacing),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shows the prestige level the player needs for the extra amount on the right.
                PrestigeStars(level = requiredPrestigeLevel)

                Text(
                    text = formatBonusValue(
                        bonusType = bonusType,
                        bonusAmount = bonusAmountFromPrestige,
                        loca = loca,
                    ),
                    color = if (isEnabled) {
                        Color.Black
                    } else {
                        Color.Gray
                    },
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Public entry point. It takes the player's fealty stars and level and builds one row per entry in
 * the bonus list for that star count. onInfoClick is forwarded to the info icon in the header.
 * When the list is empty (for example, when no entry exists at that position), the content area is
 * left blank and only the header shows.
 */
@Composable
fun CurrentFealtyBonusEffects(
    fealtyStars: Int,
    playerLevel: Int,
    loca: LocaInstance,
    modifier: Modifier = Modifier,
    onInfoClick: () -> Unit = { },
) {
    // List position is the bonus index; each value is that bonus's amount at the current star
    // count.
    val fealtyBonuses = getFealtyBonusLevels(fealtyStars)
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    contentBoxLayout(
        modifier = modifier,
        headerContent = { CurrentFealtyBonusEffectsHeader(loca, onInfoClick) },
        content = {
            if (fealtyBonuses.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .heightIn(max = 200.dp)
                        .verticalScroll(scrollState),
                ) {
                    // idx doubles as the FealtyBonus value, so the level lists must keep bonuses
                    // in enum order.
                    fealtyBonuses.forEachIndexed { idx, bonusPower ->
                        Kingdom.FealtyBonus
                            .fromValue(idx)
                            .let { bonusType ->
                                val prestigeBonusData = getFealtyPrestigeBonus(bonusType)
                                val minFealtyLevel = getFealtyBonusMinLevel(bonusType)
                                // A bonus is active once the stars reach its minimum level; a
                                // missing minimum resolves to 0, which makes the bonus active at
                                // any star count of zero or more.
                                val isActive = fealtyStars >= minFealtyLevel
                                // requiredFealtyLevel is the larger of the unlock level and the
                                // current stars. With 5 stars, a bonus unlocking at 2 shows a 5
                                // shield, while one unlocking at 6 shows a 6 shield.
                                CurrentFealtyBonusEffect(
                                    bonusType = bonusType,
                                    requiredFealtyLevel = minFealtyLevel.coerceAtLeast(fealtyStars),
                                    isActive = isActive,
                                    requiredPrestigeLevel = prestigeBonusData.minLvl,
                                    isEnabled = isActive && prestigeBonusData.minLvl <= playerLevel,
                                    bonusAmount = if (isActive) {
                                        bonusPower
                                    } else {
                                        // Show the bonus at the level where it unlocks
                                        getFealtyBonusLevels(minFealtyLevel)[idx]
                                    },
                                    bonusAmountFromPrestige = prestigeBonusData.bonus,
                                    loca = loca,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                                // A full-width divider follows every row, including the last one.
                                Divider(modifier = Modifier.fillMaxWidth(), color = Color.Gray, thickness = 1.dp)
                            }
                    }
                }
            }
        },
    )
}

/**
 * The header row has the localized title on the left and the info icon on the right;
 * IntrinsicSize.Min sizes the row to its tallest child.
 */
@Composable
private fun CurrentFealtyBonusEffectsHeader(
    loca: LocaInstance,
    onInfoClick: () -> Unit,
) =
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = LayoutValues.smallSpacing),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.padding(vertical = 6.dp),
            text = loca.getString(R.string.Kingdom_Fealty_Effect_Head),
            fontWeight = FontWeight.Bold,
        )

        // Clipping before clickable limits the touch ripple to the circle.
        StableImage(
            resId = R.drawable.ic_info,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .clickable(onClick = onInfoClick),
        )
    }

/**
 * Turns a bonus amount into display text. Absolute bonuses use the formatted number as is, while
 * others are inserted into a localized label through its "bonus" placeholder. Only values above
 * zero get a leading plus sign; zero and negative values are returned as formatted.
 */
fun formatBonusValue(
    bonusType: Kingdom.FealtyBonus,
    bonusAmount: Float,
    loca: LocaInstance,
): String {
    // For example, CULTURE_POINTS_PER_DAY at 48 becomes "+" plus the formatted 48, with no label
    // around it.
    val formatedValue = if (absoluteBonuses.contains(bonusType)) {
        TravianNumberFormat.Format.format(bonusAmount)
    } else {
        loca.getString(
            R.string.FaithUpgrade_BonusLabelPlaceholder,
            "bonus",
            TravianNumberFormat.Format.format(bonusAmount),
        )
    }
    // The plus sign is added after formatting, so it wraps the whole label text for non-absolute
    // bonuses.
    return if (bonusAmount > 0) "+$formatedValue" else formatedValue
}

/**
 * Returns the bonus amounts for a fealty level by picking the map entry at that position in
 * iteration order rather than by key lookup. For the preview table, entries run from level 0 to 20
 * in insertion order, so position and level match. Negative levels are raised to 0, and positions
 * past the end give an empty list. It is annotated as a composable because it reads
 * LocalInspectionMode.
 */
@Composable
fun getFealtyBonusLevels(fealtyLevel: Int): List<Float> {
    return (
        (
            if (LocalInspectionMode.current) {
                inspectionFealtyBonusLevels
            } else {
                // Outside preview, kingdomConfig must already be set, or the non-null assertion
                // throws.
                TravianConstants.kingdomConfig!!.getFealtyBonusLevels()
            }
            ).entries.toMutableList().elementAtOrNull(fealtyLevel.coerceAtLeast(0))?.value
            ?: emptyList()
        )
}

/**
 * Looks up the level at which a bonus first applies, from the preview table or the configuration.
 * A bonus with no entry returns 0.
 */
@Composable
fun getFealtyBonusMinLevel(bonus: Kingdom.FealtyBonus): Int = (
    if (LocalInspectionMode.current) {
        inspectionFealtyBonusMinLevels
    } else {
        TravianConstants.kingdomConfig!!.getFealtyBonusTypeLevels()
    }
    )[bonus] ?: 0

/**
 * Looks up the prestige requirement and extra amount for a bonus, from the preview table or the
 * configuration. A missing bonus yields level 0 and amount 0 rather than null.
 */
@Composable
fun getFealtyPrestigeBonus(bonus: Kingdom.FealtyBonus): KingdomConfiguration.KingdomData.FealtyBonusData =
    (
        if (LocalInspectionMode.current) {
            inspectionFealtyPrestigeBonus
        } else {
            TravianConstants.kingdomConfig!!.getFealtyPrestigeBonuses()
        }
        )[bonus] ?: KingdomConfiguration.KingdomData.FealtyBonusData(0, 0f)
