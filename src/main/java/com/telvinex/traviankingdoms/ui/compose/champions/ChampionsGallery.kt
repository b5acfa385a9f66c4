/*
 * Shows champions as an endlessly swipeable pager with a details bottom sheet, an upgrade button,
 * an assign or go-to-village button and a row of thumbnails. ChampionsGallery collects the view
 * model's state and four event flows, forwards each event to the matching caller callback, and
 * shows either a spinner or ChampionsGalleryContent. The content keeps the pager and the LazyRow
 * in step. A pager page change sets the selected index and scrolls the row, while icon taps and
 * assign requests scroll the pager. The selected champion drives the title, the sheet and both
 * buttons, and the extension functions at the end map champion types to string resources and
 * compute per-level bonuses.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.compose.LocalLoca
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButton
import com.telvinex.traviankingdoms.ui.compose.composables.TravianCircularProgressBar
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.sign

/**
 * Used both as the collapsed height of the sheet and as bottom padding on every pager image, so
 * the peeking sheet never covers a champion image.
 */
internal val sheetPeekHeight = 100.dp

/**
 * The view model is created through its factory from slot and type, so these values only take
 * effect when a new view model is built. The four navigation callbacks are invoked only from the
 * view model's one-shot event flows, never directly from the UI.
 */
@Composable
fun ChampionsGallery(
    openMainBuildingChampionTab: (Champion.Type?) -> Unit,
    goToVillageAndOpenMainBuildingChampionTab: (VillageId) -> Unit,
    onChampionChosen: (Champion.Type) -> Unit,
    onUpgradeChampionClicked: (Champion.Type) -> Unit,
    modifier: Modifier = Modifier,
    slot: Champion.VillageSlot = Champion.VillageSlot.NONE,
    type: Champion.Type? = null,
    viewModel: ChampionsGalleryViewModel = hiltViewModel(creationCallback = { factory: ChampionsGalleryViewModel.Factory -> factory.create(slot, type) }),
) {
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // Each collector is keyed on the view model instance, so it restarts only if a different view
    // model is passed. Each event is handed to its callback as soon as it arrives.
    LaunchedEffect(viewModel) {
        viewModel.assignWithoutSlotFlow.collect { openMainBuildingChampionTab(it) }
    }
    LaunchedEffect(viewModel) {
        viewModel.goToVillageFlow.collect { goToVillageAndOpenMainBuildingChampionTab(it) }
    }
    LaunchedEffect(viewModel) {
        viewModel.assignSuccessFlow.collect { onChampionChosen(it) }
    }
    LaunchedEffect(viewModel) {
        viewModel.upgradeFlow.collect { onUpgradeChampionClicked(it) }
    }

    when (val state = viewState) {
        is ViewState.Loaded -> {
            val data = state.data
            // The assign request flow is passed down so the content can scroll the pager to a
            // champion that was requested from outside the pager.
            ChampionsGalleryContent(
                championsList = data.champions,
                isDoingBackendCall = data.isDoingBackendCall,
                hasMainBuilding = data.hasMainBuilding,
                maxProficiencyLevel = data.maxProficiencyLevel,
                switchToChampion = viewModel.assignRequestsFlow,
                onUpgradeButtonClicked = viewModel::onUpgradeButtonClicked,
                onAssignClicked = viewModel::onAssignClicked,
                onGoToVillageClicked = viewModel::onGoToVillageClicked,
                modifier = modifier
            )
        }
        // While loading, only a spinner is drawn, centred in a padded full-width box.
        ViewState.Loading -> {
            val layoutValues = LayoutValues
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(layoutValues.mediumSpacing),
                contentAlignment = Alignment.TopStart
            ) {
                TravianCircularProgressBar(
                    modifier = Modifier
                        .size(layoutValues.buttonHeight)
                        .align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * championsList must not be empty: with no champions the page count is zero, the modulo by size
 * fails and championsList[currentPage] throws. Types must also be unique, because they serve as
 * LazyRow keys and duplicate keys make the row throw.
 */
@Composable
private fun ChampionsGalleryContent(
    championsList: List<ChampionsGalleryViewModel.Champion>,
    isDoingBackendCall: Boolean,
    hasMainBuilding: Boolean,
    maxProficiencyLevel: Int,
    switchToChampion: Flow<Champion.Type>,
    onUpgradeButtonClicked: (ChampionsGalleryViewModel.Champion) -> Unit,
    onAssignClicked: (ChampionsGalleryViewModel.Champion) -> Unit,
    onGoToVillageClicked: (ChampionsGalleryViewModel.Champion) -> Unit,
    modifier: Modifier = Modifier
) {
    val layoutValues = LayoutValues
    val coroutineScope = rememberCoroutineScope()
    // The pager holds 400 times as many pages as there are champions and starts in the
    // middle, so that it can be swiped in both directions.
    val pageCount = championsList.size * 400
    // For example, with 8 champions pageCount is 3200 and the start page is 1600, and 1600 % 8 ==
    // 0. The start page therefore always maps to the first champion, which matches the initial
    // currentPage of 0.
    val startPage = pageCount / 2
    val pagerState = rememberPagerState(
        initialPage = startPage,
        pageCount = { pageCount }
    )
    val lazyListState = rememberLazyListState()
    // Indices of the row items that are shown completely
    val fullyVisibleIndices by remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val visibleItems = layoutInfo.visibleItemsInfo
            if (visibleItems.isEmpty()) {
                emptyList()
            } else {
                val fullyVisibleItems = visibleItems.toMutableList()
                val lastItem = fullyVisibleItems.last()
                // The last item is dropped if its end goes beyond this sum. For example, with
                // offset 300, size 80 and a sum of 340, the end is 380, which is greater than 340,
                // so that item is not counted as fully visible.
                val viewportEnd = layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset
                if (lastItem.offset + lastItem.size > viewportEnd) {
                    fullyVisibleItems.removeAt(fullyVisibleItems.size - 1)
                }
                val firstItem = fullyVisibleItems.firstOrNull()
                // A negative or small offset means the first item is partly scrolled off the
                // start. Only the two end items can be clipped, so checking those two ends is
                // enough.
                if (firstItem != null && firstItem.offset < layoutInfo.viewportStartOffset) {
                    fullyVisibleItems.removeAt(0)
                }
                fullyVisibleItems.map { it.index }
            }
        }
    }
    // Holds an index into championsList in the range 0 until size, not a pager page, so it can be
    // used directly to pick the selected champion.
    var currentPage by remember { mutableIntStateOf(0) }
    val selectedChampion = championsList[currentPage]
    // Each requested type scrolls to its page in the middle block. For example, with 8 champions
    // and index 3 the target is 1600 + 3 = 1603. A type that is not in the list (index -1) is
    // ignored.
    LaunchedEffect(switchToChampion) {
        switchToChampion.collect { champion ->
            val newIndexInPagerList = championsList.indexOfFirst { champion == it.type }
            if (newIndexInPagerList != -1) {
                pagerState.animateScrollToPage(pageCount / 2 + newIndexInPagerList)
            }
        }
    }
    // snapshotFlow emits every time the pager settles on a new current page, and the page is
    // reduced to a list index, for example 1605 % 8 = 5. The row scrolls only when that icon is
    // not already fully visible, so a visible icon does not make the row jump.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { pagerIndex ->
                val indexInChampionList = pagerIndex % championsList.size
                currentPage = indexInChampionList
                if (indexInChampionList !in fullyVisibleIndices) {
                    lazyListState.animateScrollToItem(index = indexInChampionList)
                }
            }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title shows the selected champion's config name with its first character title-cased
        // using Locale.US, whatever the device locale.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.5f))
                .padding(layoutValues.mediumSpacing),
            text = selectedChampion.config.name.replaceFirstChar { it.titlecase(Locale.US) },
            fontWeight = FontWeight.Bold,
            color = Color.Black,
            textAlign = TextAlign.Center
        )
        // weight(1f) lets the scaffold take the height left over after the title, buttons, spacers
        // and icon row. animateContentSize on the sheet animates height changes when switching to
        // a champion whose details take up a different amount of space.
        BottomSheetScaffold(
            sheetContent = {
                ChampionDetailsSheetContent(
                    champion = selectedChampion,
                    loca = LocalLoca.current,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(align = Alignment.Bottom)
                        .animateContentSize(),
                )
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            sheetPeekHeight = sheetPeekHeight,
            sheetBackgroundColor = Color.White,
            sheetContentColor = Color.Black,
        ) {
            // Each page maps to a champion by page modulo list size, so the same champion appears
            // every size pages across the whole range.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                val champion = championsList[page % championsList.size]
                // Levels 1 to 3 have their own image, and any other level, including 0, falls back
                // to the level-0 image.
                StableImage(
                    resId = when (champion.level) {
                        1 -> R.drawable.ic_champion_level_1
                        2 -> R.drawable.ic_champion_level_2
                        3 -> R.drawable.ic_champion_level_3
                        else -> R.drawable.ic_champion_level_0
                    },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = sheetPeekHeight)
                )
            }
        }
        Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
        val upgradeButtonText = stringResource(id = R.string.label_upgrade_champion)
        // For example, with a maximum of 3 a champion at level 3 gets a disabled upgrade button,
        // and one at level 2 gets an enabled one.
        val isUpgradeButtonEnabled = selectedChampion.level < maxProficiencyLevel
        TravianButton(
            text = upgradeButtonText,
            enabled = isUpgradeButtonEnabled,
            onClick = { onUpgradeButtonClicked(selectedChampion) },
            modifier = Modifier.fillMaxWidth().height(layoutValues.buttonHeight)
        )
        Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // A missing main building takes precedence, so an unassigned champion shows the build
            // prompt instead of the assign label.
            val stringRes = when {
                !hasMainBuilding -> R.string.build_main_building_for_champ
                selectedChampion.villageSlot == Champion.VillageSlot.NONE -> R.string.label_assign_champion
                else -> R.string.go_to_champ
            }
            // This reduces to: disabled during a backend call, and otherwise enabled unless the
            // champion is unassigned and there is no main building. An assigned champion can
            // always go to its village when no call is running.
            val isAssignButtonEnabled = !isDoingBackendCall && (
                    (selectedChampion.villageSlot == Champion.VillageSlot.NONE && hasMainBuilding) ||
                            selectedChampion.villageSlot != Champion.VillageSlot.NONE
                    )
            // An unassigned champion is sent to the assign handler, and any other slot value is
            // sent to the go-to-village handler.
            TravianButton(
                text = stringResource(id = stringRes),
                enabled = isAssignButtonEnabled,
                onClick = {
                    if (selectedChampion.villageSlot == Champion.VillageSlot.NONE) onAssignClicked(selectedChampion)
                    else onGoToVillageClicked(selectedChampion)
                },
                modifier = Modifier.fillMaxWidth().height(layoutValues.buttonHeight)
            )
            // The spinner is drawn over the centre of the assign button while the backend call is
            // running, and the button is disabled at the same time.
            if (isDoingBackendCall) {
                TravianCircularProgressBar(
                    modifier = Modifier
                        .size(40.dp)
                        .align(alignment = Alignment.Center)
                )
            }
        }
        Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
        LazyRow(
            modifier = Modifier
                .height(80.dp)
                .fillMaxWidth(),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(layoutValues.extraSmallSpacing),
        ) {
            items(
                count = championsList.size,
                key = { championsList[it].type },
            ) { index ->
                ChampionButton(
                    modifier = Modifier
                        .size(80.dp),
                    championType = championsList[index].type,
                    rarity = championsList[index].config.rarity,
                    enabled = true,
                    level = championsList[index].level,
                    maxLevel = maxProficiencyLevel,
                    selected = pagerState.currentPage % championsList.size == index,
                    onClick = {
                        coroutineScope.launch {
                            // The scroll is relative to the current page, so the pager stays in
                            // its current block instead of jumping back to the middle. For
                            // example, at page 1605 (selected 5), tapping icon 2 scrolls to 1605 +
                            // 2 - 5 = 1602.
                            val selectedIndex = pagerState.currentPage % championsList.size
                            pagerState.animateScrollToPage(pagerState.currentPage + index - selectedIndex)
                        }
                    })
            }
        }
        Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
    }
}

/**
 * The sheet body shows a drag handle, the type's bonus line with the current bonus filled in, an
 * image, a fixed text, the per-level bonus table and the type's italic description.
 */
@Composable
private fun ChampionDetailsSheetContent(
    champion: ChampionsGalleryViewModel.Champion,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier
) {
    val layoutValues = LayoutValues
    Column(modifier = modifier.fillMaxWidth()) {
        // Drag handle of the sheet
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(10.dp)
                .width(100.dp)
                .height(5.dp)
                .background(Color.Black, RoundedCornerShape(5.dp))
        )
        // The "bonus" placeholder in the type-specific string is replaced with the champion's
        // current bonus value.
        Text(
            text = loca.getString(champion.type.bonusDescriptionRes(), "bonus", champion.bonus),
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        StableImage(
            resId = R.drawable.champion_patron_level_placeholder,
            modifier = Modifier
                .height(60.dp)
                .padding(vertical = layoutValues.smallSpacing)
                .align(Alignment.CenterHorizontally)
        )
        Text(
            text = stringResource(id = 2131952831),
            textAlign = TextAlign.Justify
        )
        Spacer(modifier = Modifier.height(layoutValues.mediumSpacing))
        ChampionBonusOverview(
            champion = champion,
            loca = loca,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(layoutValues.mediumSpacing))
        Text(
            text = stringResource(id = champion.type.descriptionRes()),
            modifier = Modifier.fillMaxWidth(),
            fontStyle = FontStyle.Italic,
            textAlign = TextAlign.Justify
        )
        Spacer(modifier = Modifier.height(layoutValues.mediumSpacing))
    }
}

/**
 * Builds four rows for levels 0 to 3. Level 0 is always unlocked and shows baseBonus, and only the
 * row that matches the champion's current level is highlighted.
 */
@Composable
private fun ChampionBonusOverview(
    champion: ChampionsGalleryViewModel.Champion,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        ChampionBonusOverviewItem(
            isCurrentLevel = champion.level == 0,
            isUnlocked = true,
            level = 0,
            bonus = champion.config.bonusBase,
            loca = loca,
            modifier = Modifier.fillMaxWidth()
        )
        // 1 until 4 yields levels 1, 2 and 3. A level is unlocked once the champion's level has
        // reached it, so a level-2 champion has rows 0 to 2 unlocked and row 3 locked.
        for (level in 1 until 4) {
            ChampionBonusOverviewItem(
                isCurrentLevel = champion.level == level,
                isUnlocked = champion.level >= level,
                level = level,
                bonus = champion.config.bonusForLevel(level),
                loca = loca,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Only the current level gets a highlight background, and every other level's text gets the muted
 * colour. Locked levels also tint their icon, and level 0 uses a different string from levels 1 to
 * 3. Both the "bonus" and "level" placeholders are supplied.
 */
@Composable
private fun ChampionBonusOverviewItem(
    isCurrentLevel: Boolean,
    isUnlocked: Boolean,
    level: Int,
    bonus: Int,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier
) {
    val layoutValues = LayoutValues
    Row(
        modifier = modifier
            .then(if (isCurrentLevel) Modifier.background(Color(0xFFBFD94D)) else Modifier)
            .padding(layoutValues.extraSmallSpacing),
        horizontalArrangement = Arrangement.spacedBy(layoutValues.extraSmallSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconRes = when (level) {
            1 -> R.drawable.ic_champion_level_1
            2 -> R.drawable.ic_champion_level_2
            3 -> R.drawable.ic_champion_level_3
            else -> R.drawable.ic_champion_level_0
        }
        StableImage(
            resId = iconRes,
            colorFilter = if (isUnlocked) null else ColorFilter.tint(Color(0xFF9A83E9))
        )
        Text(
            text = loca.getString(if (level == 0) 2131952821 else 2131952822, "bonus", bonus, "level", level),
            color = if (isCurrentLevel) Color.Black else Color(0xFF9A83E9)
        )
    }
}

/**
 * The sign of baseBonus makes each level grow the bonus in the base's direction. For example, base
 * 10, per level 5, level 2 and multiplier 1 give 10 + 10 = 20, while base -10 gives -10 - 10 =
 * -20. A base of 0 always stays 0. A missing config uses multiplier 1, and the Float product is
 * truncated toward zero, so 7.5 becomes 7.
 */
private fun ChampionsGalleryViewModel.Champion.Config.bonusForLevel(level: Int): Int =
    bonusBase + (bonusUpgrade * level * sign(bonusBase.toFloat()).toInt() *
            (TravianConstants.championConfig?.levelMultiplier ?: 1f)).toInt()

/**
 * This is an exhaustive mapping from every champion type to the string resource shown as its
 * italic description in the sheet.
 */
fun Champion.Type.descriptionRes(): Int = when (this) {
    Champion.Type.CAESAR -> 2131952813
    Champion.Type.CLEOPATRA -> 2131952814
    Champion.Type.VERCINGETORIX -> 2131952819
    Champion.Type.EDITHE -> 2131952815
    Champion.Type.INCITATUS -> 2131952817
    Champion.Type.ARLENO -> 2131952812
    Champion.Type.GALEN -> 2131952816
    Champion.Type.TEUTOBOD -> 2131952818
}

/**
 * This is an exhaustive mapping from every champion type to its bonus text resource, whose "bonus"
 * placeholder is filled in by the sheet heading.
 */
fun Champion.Type.bonusDescriptionRes(): Int = when (this) {
    Champion.Type.CAESAR -> 2131952824
    Champion.Type.CLEOPATRA -> 2131952825
    Champion.Type.VERCINGETORIX -> 2131952830
    Champion.Type.EDITHE -> 2131952826
    Champion.Type.INCITATUS -> 2131952828
    Champion.Type.ARLENO -> 2131952823
    Champion.Type.GALEN -> 2131952827
    Champion.Type.TEUTOBOD -> 2131952829
}
