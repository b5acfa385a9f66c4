/*
 * Draws the champion slot management screen: a box of global champion slots, then one resident box
 * for the village and one for the city. ChampionsSlotScreen collects the view model's view state
 * and four event flows. It passes each event to the matching callback from the caller, so
 * follow-up actions such as navigation happen outside this screen. While the state is Loaded it
 * lays out an optional error line and the three boxes; while Loading it shows a centred progress
 * indicator. The private composables take only plain values and lambdas, and every click they
 * receive is routed back to a ChampionsSlotsViewModel handler.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.compose.LocalLoca
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.CountdownText
import com.telvinex.traviankingdoms.ui.compose.composables.PremiumFeatureButton
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButton
import com.telvinex.traviankingdoms.ui.compose.composables.TravianCircularProgressBar
import com.telvinex.traviankingdoms.ui.compose.shapes.DashedBorderShape
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.ViewState

import java.util.Locale

/**
 * Draws an empty resident slot as a button that is enabled only when the slot is not locked and is
 * available. A locked slot shows the lock icon and any other slot shows the plus icon. For
 * example, locked=false and available=false gives a disabled button with a grey plus.
 */
@Composable
private fun VillageCitySlot(
    available: Boolean,
    locked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ChampionButton(
        enabled = !locked && available,
        selected = false,
        modifier = modifier,
        onClick = onClick,
    ) {
        StableImage(
            resId = if (locked) R.drawable.ic_fealty_lock else R.drawable.ic_plus,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.Center),
            colorFilter = when {
                // A locked slot and an unavailable slot both get the grey tint, so the icon looks
                // the same as the disabled button.
                locked || !available -> ColorFilter.tint(Color(0xFF888888))
                else -> ColorFilter.tint(Color.Black)
            }
        )
    }
}

/**
 * Builds one resident box. With no champion it shows the empty slot button and the given title.
 * With a champion it shows the portrait, the upper-cased title, the level, the bonus, an optional
 * deploy countdown, and the upgrade and disband buttons. The disband button calls onAssign.
 */
@Composable
private fun VillageCitySlotBox(
    @StringRes headerRes: Int,
    title: String,
    champion: ChampionsGalleryViewModel.Champion?,
    available: Boolean,
    locked: Boolean,
    maxLevel: Int,
    onSlotClick: () -> Unit,
    onAssign: () -> Unit,
    canUpgrade: Boolean,
    onUpgrade: () -> Unit,
    instance: Loca.LocaInstance,
    modifier: Modifier = Modifier
) {
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = stringResource(headerRes),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(LayoutValues.smallSpacing)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The empty slot and the portrait both use 70dp, so the row keeps the same height
                // whether or not a champion is present.
                if (champion == null) {
                    VillageCitySlot(
                        modifier = Modifier.size(70.dp),
                        available = available,
                        locked = locked,
                        onClick = onSlotClick,
                    )
                } else {
                    // The portrait takes no clicks here; actions go through the buttons below.
                    ChampionPortrait(
                        championType = champion.type,
                        rarity = champion.config.rarity,
                        maxLevel = maxLevel,
                        modifier = Modifier.size(70.dp)
                    )
                }

                Spacer(modifier = Modifier.width(LayoutValues.mediumSpacing))

                // weight(1f) lets the text or detail column take all the width left after the 70dp
                // slot and the spacer.
                if (champion == null) {
                    Text(title, modifier = Modifier.weight(1f))
                } else {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(LayoutValues.tinySpacing)
                    ) {
                        Text(
                            text = champion.config.name.uppercase(Locale.US),
                            modifier = Modifier.fillMaxWidth(),
                            fontWeight = FontWeight.Bold
                        )

                        // The localized level text receives the champion's level under the "level"
                        // key.
                        Text(
                            text = instance.getString(
                                R.string.translations_champion_level,
                                "level", champion.level
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )

                        // The bonus text resource comes from the champion's type, so each type
                        // uses its own wording with the bonus value under the "bonus" key.
                        Text(
                            text = instance.getString(
                                champion.type.bonusDescriptionRes(),
                                "bonus", champion.bonus,
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            fontWeight = FontWeight.Bold
                        )

                        // The countdown is drawn only when deployTime is non-null; otherwise the
                        // column ends after the bonus line.
                        champion.deployTime?.let {
                            CountdownText(
                                R.string.translations_common_deploy_time,
                                "countdown",
                                it,
                                "",
                                instance,
                                modifier = Modifier.fillMaxWidth(),
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }

            // The buttons exist only while a champion is shown. Because of this, the callers can
            // use !! on the champion inside onUpgrade and onAssign. Upgrade follows canUpgrade,
            // while disband is always enabled.
            if (champion != null) {
                TravianButton(
                    text = stringResource(R.string.translations_champion_upgrade),
                    enabled = canUpgrade,
                    onClick = onUpgrade,
                    modifier = Modifier.fillMaxWidth().height(LayoutValues.buttonHeight)
                )

                TravianButton(
                    text = stringResource(R.string.translations_champion_hud_menuChampionDisband),
                    enabled = true,
                    onClick = onAssign,
                    modifier = Modifier.fillMaxWidth().height(LayoutValues.buttonHeight)
                )
            }
        }
    }
}

/**
 * Draws one global slot according to its kind. PURCHASABLE becomes a premium button with a gold
 * icon that calls onClick. OPEN becomes a grey dashed frame with a plus, and FILLED becomes a grey
 * frame with a yellow fill and a 1-based number. Only the purchasable branch uses onClick.
 */
@Composable
private fun GlobalChampionSlot(
    index: Int,
    slot: GlobalSlot,
    onClick: () -> Unit,
) {
    when (slot) {
        GlobalSlot.PURCHASABLE -> {
            PremiumFeatureButton(
                modifier = Modifier.height(36.dp),
                onClick = onClick,
                enabled = true
            ) {
                StableImage(
                    resId = R.drawable.ic_gold,
                    modifier = Modifier.size(16.dp)
                )
            }
        }

        else -> {
            // Open slots get a dashed border, filled ones a plain frame
            val dashShape =
                if (slot == GlobalSlot.OPEN) DashedBorderShape(dashLength = 2.dp, borderWidth = 1.dp)
                else RectangleShape
            val isOccupied = slot == GlobalSlot.FILLED

            // Modifier order matters here. The shaped grey background is painted first, and the
            // 1dp padding leaves it visible as a border. The yellow fill is then painted inside
            // that border, and the last 3.5dp padding insets the number or icon. If the padding
            // were moved before the first background, the grey border would disappear.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(Color(0xFF9A9389), shape = dashShape)
                    .padding(1.dp)
                    .then(
                        if (isOccupied) Modifier.background(Color(0xFFFFD94D))
                        else Modifier
                    )
                    .padding(3.5.dp)
            ) {
                if (isOccupied) {
                    // The number is the position in the list plus one, so index 0 shows "1".
                    Text(
                        text = (index + 1).toString(),
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.Black,
                        fontSize = 16.sp
                    )
                } else {
                    StableImage(
                        resId = R.drawable.ic_plus,
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                }
            }
        }
    }
}

/**
 * Shows the header, a slot count and all global slots in a wrapping row. The count includes every
 * slot that is not PURCHASABLE, so open and filled slots both count. For example, [FILLED, OPEN,
 * PURCHASABLE] gives 2.
 */
@Composable
private fun GlobalChampionSlotsBox(
    slots: List<GlobalSlot>,
    onPurchase: () -> Unit,
    instance: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = stringResource(R.string.translations_champion_allChampion),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = instance.getString(
                    R.string.championsInventory_slotsUsed,
                    "slots", slots.count { it != GlobalSlot.PURCHASABLE }
                )
            )

            Spacer(modifier = Modifier.height(LayoutValues.mediumSpacing))

            // FlowRow moves the slots onto further lines when they do not fit the width. Every
            // slot gets onPurchase, but only purchasable ones can invoke it.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(LayoutValues.mediumSpacing)
            ) {
                slots.forEachIndexed { index, slot ->
                    GlobalChampionSlot(
                        index = index,
                        slot = slot,
                        onClick = onPurchase
                    )
                }
            }
        }
    }
}

/**
 * The optional type is handed to ChampionsSlotsViewModel.Factory through Hilt's creation callback
 * when the default view model is built. The four function parameters receive the view model's
 * one-off events.
 */
@Composable
fun ChampionsSlotScreen(
    assignChampionToSlot: (Champion.VillageSlot) -> Unit,
    unassignChampion: (UnassignChampion) -> Unit,
    purchaseChampionSlot: () -> Unit,
    onUpgradeChampionClicked: (Champion.Type) -> Unit,
    modifier: Modifier = Modifier,
    type: Champion.Type? = null,
    viewModel: ChampionsSlotsViewModel = hiltViewModel(creationCallback = { factory: ChampionsSlotsViewModel.Factory ->  factory.create(type)  }),
) {

    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, and
    // recomposes the screen on each new state.
    val state = viewModel.state.collectAsStateWithLifecycle().value

    // Each effect keyed on viewModel starts a coroutine that collects one event flow while this
    // composable stays in composition. If a different view model instance is passed in, the
    // coroutine is cancelled and restarted for the new instance.
    LaunchedEffect(viewModel) {
        viewModel.slotClicks.collect {
            assignChampionToSlot(it)
        }
    }

    LaunchedEffect(viewModel) {
        viewModel.unassignRequests.collect {
            unassignChampion(it)
        }
    }

    // The purchase event carries nothing this screen uses, so the callback takes no arguments.
    LaunchedEffect(viewModel) {
        viewModel.purchaseRequests.collect {
            purchaseChampionSlot()
        }
    }

    LaunchedEffect(viewModel) {
        viewModel.upgradeRequests.collect {
            onUpgradeChampionClicked(it)
        }
    }

    // Only Loaded and Loading are handled; any other state draws nothing.
    when (state) {
        is ViewState.Loaded -> {
            val data = state.data

            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState())
                    .padding(top = LayoutValues.mediumSpacing),
                verticalArrangement = Arrangement.spacedBy(LayoutValues.mediumSpacing)
            ) {
                // The error line is drawn in red at the top, and only when the state carries an
                // error resource.
                data.error?.let {
                    Text(
                        text = stringResource(it),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Red,
                    )
                }

                val globalSlots = data.slots

                GlobalChampionSlotsBox(
                    slots = globalSlots,
                    onPurchase = viewModel::onGlobalSlotClicked,
                    instance = LocalLoca.current,
                    modifier = Modifier.fillMaxWidth()
                )

                // The village slot is never locked. It is available only when assignment is not
                // blocked and at least one global slot is OPEN; for example, [FILLED, PURCHASABLE]
                // leaves it disabled. canUpgrade uses Int.MAX_VALUE when there is no champion, so
                // it is false then. A level 3 champion with a maximum of 5 gives true.
                VillageCitySlotBox(
                    headerRes = R.string.translations_mapPOI_villageTooltip1,
                    title = stringResource(R.string.translations_champion_hud_noResident),
                    champion = data.villageSlot,
                    available = !data.disableVillageAndCitySlots && data.slots.any { it == GlobalSlot.OPEN },
                    locked = false,
                    onSlotClick = { viewModel.onSlotClicked(Champion.VillageSlot.VILLAGE) },
                    onAssign = { viewModel.onUnassignButtonClicked(data.villageSlot!!) },
                    maxLevel = data.maxProficiencyLevel,
                    canUpgrade = (data.villageSlot?.level ?: Int.MAX_VALUE) < data.maxProficiencyLevel,
                    onUpgrade = { viewModel.onUpgradeButtonClicked(data.villageSlot!!) },
                    instance = LocalLoca.current,
                    modifier = Modifier.fillMaxWidth()
                )

                // The city slot is locked, with the city-locked title, when there is no city.
                // Otherwise it follows the same availability and upgrade rules as the village
                // slot.
                VillageCitySlotBox(
                    headerRes = R.string.translations_mapPOI_villageTooltip2,
                    title = stringResource(if (data.isCity) { R.string.translations_champion_hud_noResident } else { R.string.translations_champion_hud_cityLocked }),
                    champion = data.citySlot,
                    available = !data.disableVillageAndCitySlots && data.slots.any { it == GlobalSlot.OPEN },
                    locked = !data.isCity,
                    modifier = Modifier.fillMaxWidth(),
                    onSlotClick = { viewModel.onSlotClicked(Champion.VillageSlot.CITY) },
                    onAssign = { viewModel.onUnassignButtonClicked(data.citySlot!!) },
                    maxLevel = data.maxProficiencyLevel,
                    canUpgrade = (data.citySlot?.level ?: Int.MAX_VALUE) < data.maxProficiencyLevel,
                    onUpgrade = { viewModel.onUpgradeButtonClicked(data.citySlot!!) },
                    instance = LocalLoca.current,
                )
            }
        }

        // While loading, a progress indicator the height of a button is centred in a padded
        // full-width box.
        ViewState.Loading -> Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(LayoutValues.mediumSpacing)
        ) {
            TravianCircularProgressBar(
                modifier = Modifier
                    .size(LayoutValues.buttonHeight)
                    .align(Alignment.Center)
            )
        }
    }
}

/**
 * This private alias shortens the nested view model type used by unassignChampion, and is visible
 * only in this file.
 */
private typealias UnassignChampion = ChampionsSlotsViewModel.UnassignChampion

/**
 * This private alias lets the slot composables write GlobalSlot.OPEN, FILLED and PURCHASABLE
 * without the view model prefix.
 */
private typealias GlobalSlot = ChampionsSlotsViewModel.GlobalSlot
