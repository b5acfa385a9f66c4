/*
 * Shows the screen where the player picks a champion and spends a tablet item to raise that
 * champion's level by one. Two public entry points open the screen from either a champion type or
 * a tablet item type, and both lead into one private composable that creates the view model with
 * exactly one of them set. That composable closes the screen on every view-model event, shows a
 * spinner while loading, and shows the content once data has loaded. The content lists the
 * champions in a horizontal gallery and shows an equation: the selected champion plus one tablet
 * equals that champion one level higher. Optional bonus and tier notes follow, then the upgrade
 * button. Champion and button clicks go back to the view model, which publishes the next state.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper
import com.telvinex.traviankingdoms.ui.compose.LocalLoca
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButton
import com.telvinex.traviankingdoms.ui.compose.composables.TravianCircularProgressBar
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.shapes.DashedBorderShape
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.ViewState
import com.telvinex.traviankingdoms.util.ui.drawableResource

/**
 * Entry point for opening the screen on a specific champion; the tablet type is passed as null, so
 * the view model is built from the champion alone.
 */
@Composable
fun UpgradeChampionsScreen(
    initialChampion: Champion.Type,
    onCloseView: () -> Unit,
    modifier: Modifier = Modifier
) {
    UpgradeChampionsScreen(
        initialChampion = initialChampion,
        initialTabletItemType = null,
        onCloseView = onCloseView,
        modifier = modifier,
    )
}


/**
 * Entry point for opening the screen from a tablet item; the champion is passed as null, so the
 * view model is built from the tablet type alone.
 */
@Composable
fun UpgradeChampionsScreen(
    initialTabletItemType: HeroItemType,
    onCloseView: () -> Unit,
    modifier: Modifier = Modifier
) {
    UpgradeChampionsScreen(
        initialChampion = null,
        initialTabletItemType = initialTabletItemType,
        onCloseView = onCloseView,
        modifier = modifier
    )
}

/**
 * Shared implementation. The default view model comes from Hilt through an assisted factory, so
 * the starting champion or tablet is handed to the view model when it is created. If both
 * arguments are null, an IllegalArgumentException is thrown; the public overloads never pass two
 * nulls.
 */
@Composable
private fun UpgradeChampionsScreen(
    initialChampion: Champion.Type?,
    initialTabletItemType: HeroItemType?,
    onCloseView: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: UpgradeChampionsViewModel = hiltViewModel(
        creationCallback = { factory: UpgradeChampionsViewModel.Factory ->
            when {
                // The champion is checked first, so if both values were set, the view model would
                // receive only the champion.
                initialChampion != null -> factory.create(initialChampion, null)
                initialTabletItemType != null -> factory.create(null, initialTabletItemType)
                else -> throw IllegalArgumentException("Either initialChampion or initialTabletItemType must be not null")
            }
        }
    ),
) {
    // Every event emitted by the view model closes the screen.
    LaunchedEffect(viewModel) {
        // collect suspends for as long as the effect runs. The effect is keyed on viewModel, so it
        // restarts only for a different view model instance. The event value is ignored.
        viewModel.events.collect {
            onCloseView()
        }
    }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and it
    // recomposes this function on each new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The state is copied into a local val so that the smart cast to ViewState.Loaded works inside
    // the branch; a delegated property cannot be smart cast.
    when (val viewState = uiState) {
        is ViewState.Loaded -> {
            // LocalLoca is read once here and passed down, so every nested text uses the same
            // localization instance.
            UpgradeChampionsContent(
                data = viewState.data,
                onChampionClick = viewModel::setSelectedChampionType,
                onUpgradeClick = viewModel::onUpgradeButtonClicked,
                loca = LocalLoca.current,
                modifier = modifier,
            )
        }
        // While loading, the only thing shown is a spinner the size of a button, pinned to the top
        // centre of a padded full-size box.
        ViewState.Loading -> {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(LayoutValues.defaultSpacing),
            ) {
                TravianCircularProgressBar(
                    modifier = Modifier
                        .size(LayoutValues.buttonHeight)
                        .align(Alignment.TopCenter),
                )
            }
        }
    }
}

@Composable
private fun UpgradeChampionsContent(
    data: UpgradeChampionsViewModel.Data,
    onChampionClick: (Champion.Type) -> Unit,
    onUpgradeClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    // The gallery's scroll state is remembered here and passed down, so this composable owns the
    // row's scroll position.
    val scrollableState = rememberLazyListState()
    // The whole content scrolls vertically, and the champion gallery scrolls horizontally inside
    // it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(LayoutValues.smallSpacing),
        horizontalAlignment = Alignment.Start,
    ) {

        // A zero-height spacer still counts as a child for spacedBy, so it adds one smallSpacing
        // gap above the header box.
        Spacer(Modifier.height(0.dp))
        contentBoxWithHeaderText(
            modifier = Modifier.fillMaxWidth(),
            headerText = stringResource(R.string.merge_champions_cta),
            headerPadding = 0.dp,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(LayoutValues.smallSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    modifier = Modifier.padding(
                        start = LayoutValues.smallSpacing,
                        top = LayoutValues.smallSpacing,
                        end = LayoutValues.smallSpacing,
                    ),
                    text = stringResource(R.string.champion_select_cta)
                )
                // When no champion is selected, selectedType is null and no tile is highlighted.
                ChampionGallery(
                    modifier = Modifier.fillMaxWidth(),
                    list = data.champions,
                    selectedType = data.selectedChampion?.type,
                    maxLevel = data.maxProficiencyLevel,
                    onChampionClick = onChampionClick,
                    state = scrollableState,
                )
                // The selected champion's name appears only after a selection.
                data.selectedChampion?.let {
                    Text(it.name)
                }
                // Separator line: the horizontal padding is applied before the background, so the
                // 2 dp grey line is inset by smallSpacing on each side.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .padding(horizontal = LayoutValues.smallSpacing)
                        .background(Color(0xFFCACACA))
                )
                // The selected champion may be null; in that case both sides of the equation show
                // empty placeholders.
                ChampionEquation(
                    champion = data.selectedChampion,
                    item = data.tablet,
                    maxLevel = data.maxProficiencyLevel,
                    loca = loca,
                    modifier = Modifier.padding(
                        start = LayoutValues.smallSpacing,
                        end = LayoutValues.smallSpacing,
                        bottom = LayoutValues.smallSpacing
                    ),
                )
                // The bonus line uses the resource given by the champion type's bonusDescriptionRes and
                // fills its "bonus" key with champion.bonus; it and its separator appear only when
                // a champion is selected.
                data.selectedChampion?.let { champion ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .padding(horizontal = LayoutValues.smallSpacing)
                            .background(Color(0xFFCACACA))
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = LayoutValues.smallSpacing),
                        text = loca.getString(
                            champion.type.bonusDescriptionRes(),
                            "bonus", champion.bonus,
                        ),
                        textAlign = TextAlign.Center,
                    )
                }
                // This note appears only when the view model reports a tier restriction; the tier
                // number is filled into the "tier" key of the lock description.
                data.tabletRestrictedToTier?.let { tier ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(2.dp)
                            .padding(horizontal = LayoutValues.smallSpacing)
                            .background(Color(0xFFCACACA))
                    )
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = LayoutValues.smallSpacing),
                        text = loca.getString(
                            R.string.mergecardpopup_lockcard_desc,
                            "tier", tier,
                        ),
                        textAlign = TextAlign.Center,
                        color = Color.White
                    )
                }
            }
        }
        // data.upgradeButtonEnabled is passed as enabled, and clicks are handed to
        // onUpgradeClick for the view model to handle.
        TravianButton(
            text = stringResource(R.string.merge_action_cta),
            enabled = data.upgradeButtonEnabled,
            onClick = onUpgradeClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(LayoutValues.tileHeight)
        )
    }
}

/**
 * A fixed 80 dp high horizontal row with one tile per champion; the tile for selectedType is
 * marked as selected.
 */
@Composable
private fun ChampionGallery(
    list: List<UpgradeChampionsViewModel.Champion>,
    selectedType: Champion.Type?,
    maxLevel: Int,
    onChampionClick: (Champion.Type) -> Unit,
    state: LazyListState,
    modifier: Modifier,
) {
    LazyRow(
        modifier = modifier
            .height(80.dp)
            .fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(horizontal = LayoutValues.smallSpacing),
        horizontalArrangement = Arrangement.spacedBy(LayoutValues.extraSmallSpacing),
    ) {
        // Items are keyed by champion type, so each tile keeps its identity if the list changes.
        // The types in list must be unique, because LazyRow rejects duplicate keys.
        items(list.size, key = { list[it].type }) {
            val champion = list[it]
            // Selection is found by comparing types; a null selectedType matches no tile.
            val isSelected = selectedType == champion.type
            ChampionButton(
                modifier = Modifier.fillMaxSize(),
                championType = champion.type,
                rarity = champion.rarity,
                enabled = champion.isSelectable,
                selected = isSelected,
                maxLevel = maxLevel,
                onClick = { onChampionClick(champion.type) },
                level = champion.level,
            )
        }
    }
}

/**
 * Lays out the upgrade as "champion + tablet = champion at the next level", with a progress line
 * underneath. A null champion shows placeholders on both sides of the equation.
 */
@Composable
private fun ChampionEquation(
    champion: UpgradeChampionsViewModel.Champion?,
    item: UpgradeChampionsViewModel.HeroItem,
    maxLevel: Int,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(LayoutValues.smallSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            // The left operand is the current champion, or a placeholder when none is selected.
            Champion(champion = champion, maxLevel = maxLevel)
            Text(
                "+",
                modifier = Modifier
                    .height(LayoutValues.largeHeight)
                    .wrapContentHeight(Alignment.CenterVertically),
                fontSize = 30.sp,
            )
            // Modifier order draws a frame: a grey background, then 1 dp of padding, then a white
            // background. Together they leave a 1 dp grey border around the tablet image.
            Box(
                modifier = Modifier
                    .size(LayoutValues.largeHeight)
                    .background(Color(0xFFBABABA))
                    .padding(1.dp)
                    .background(Color.White),
            ) {
                // The preview cannot resolve drawables by name, so it shows a fixed tablet image.
                val resource = if (LocalInspectionMode.current) {
                    R.drawable.hero_item_tablet_wood
                } else {
                    // The image resource is looked up by the name that HeroModelHelper derives
                    // from item.type.type.
                    drawableResource(HeroModelHelper.getHeroItemImageResourceName(null, item.type.type))
                }
                StableImage(
                    modifier = Modifier.fillMaxSize(),
                    resId = resource,
                )
                // The fixed "x1" label sits at the bottom of the tile on a gradient from
                // transparent to white; it matches the progress value 1 shown below.
                Text(
                    "x1",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0x00FFFFFF),
                                    Color(0xDDFFFFFF),
                                    Color(0xFFFFFFFF),
                                )
                            )
                        )
                        .padding(
                            start = LayoutValues.tinySpacing,
                            end = LayoutValues.tinySpacing,
                            bottom = LayoutValues.tinySpacing
                        ),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                )
            }
            Text(
                "=",
                modifier = Modifier
                    .height(LayoutValues.largeHeight)
                    .wrapContentHeight(Alignment.CenterVertically),
                fontSize = 30.sp,
            )
            // Result of the upgrade: the same champion one level higher.
            Champion(
                champion = champion?.copy(
                    level = champion.level + 1
                ),
                maxLevel = maxLevel,
            )
        }
        // The format receives the constant 1 as "progress" and item.amount as "total"; with an
        // amount of 5, the values substituted are 1 and 5.
        Text(
            modifier = Modifier.padding(top = LayoutValues.extraSmallSpacing),
            text = loca.getString(R.string.merge_progress_format,
                "progress", 1,
                "total", item.amount,
            )
        )
    }

}

/**
 * Draws one operand tile of size largeHeight: a placeholder when champion is null, otherwise the
 * champion's portrait with its rarity and level.
 */
@Composable
private fun Champion(
    champion: UpgradeChampionsViewModel.Champion?,
    maxLevel: Int,
    modifier: Modifier = Modifier,
) {
    // The placeholder has the same size as the filled tile, so the equation row keeps its layout
    // whether or not a champion is selected. Its background is shaped by DashedBorderShape(2.dp,
    // 1.dp).
    if (champion == null) {
        Box(
            modifier = modifier
                .size(LayoutValues.largeHeight)
                .background(
                    color = Color(0xFF9A9389),
                    shape = DashedBorderShape(2.dp, 1.dp)
                )
        )
    } else {
        // The grey background followed by 1 dp of padding frames the portrait with a 1 dp grey
        // border.
        Box(
            modifier = Modifier
                .size(LayoutValues.largeHeight)
                .background(Color(0xFF9A9389))
                .padding(1.dp),
        ) {
            ChampionPortrait(
                championType = champion.type,
                rarity = champion.rarity,
                maxLevel = maxLevel,
                modifier = Modifier.fillMaxSize(),
                level = champion.level,
                null,
            )
        }
    }


}
