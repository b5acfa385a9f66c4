/*
 * Builds the Compose cards that show one player's part in a robber camp challenge: choosing and
 * committing troops, troops on the way, troops that can be withdrawn, and players who cannot
 * contribute or already did so elsewhere. Every card is a ContentBox headed by
 * RobberCampPlayerHeader. RobberCampPlayer gives the fixed, non-expandable form, and
 * RobberCampOtherPlayerItem gives the form that can open to show a troop grid, strength, crop use
 * and arrival time. The commit card holds no troop state of its own: the chosen unit and the
 * amounts come in as parameters, taps and slider moves go out through callbacks, and only the next
 * recomposition shows the change.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.github.h0tk3y.betterParse.grammar.parseToEnd
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.ChatGrammar
import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.chat.TextToken
import com.telvinex.traviankingdoms.chat.toTextToken
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper
import com.telvinex.traviankingdoms.ui.compose.composables.ClickableTextWithInlineContent
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxLayout
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithInfoHeader
import com.telvinex.traviankingdoms.ui.compose.composables.CountdownText
import com.telvinex.traviankingdoms.ui.compose.composables.CountupText
import com.telvinex.traviankingdoms.ui.compose.composables.HeroAvatar
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.LinkAnnotationTag
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButton
import com.telvinex.traviankingdoms.ui.compose.composables.TravianSelectionButton
import com.telvinex.traviankingdoms.ui.compose.composables.TravianSlider
import com.telvinex.traviankingdoms.ui.compose.composables.buildMessageText
import com.telvinex.traviankingdoms.ui.compose.composables.getLinkColor
import com.telvinex.traviankingdoms.ui.compose.reports.ReportBodyTroopsGrid
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Read-only troop display for another player: the per-unit counts go in as values, an empty map
 * goes in as units, and tribeId goes in as the unitType argument.
 */
@Composable
private fun RobberCampOtherPlayerTroops(
    units: Map<Int, Int>,
    tribeId: Int,
    modifier: Modifier = Modifier,
) {
    ReportBodyTroopsGrid(
        originalTroops = units,
        lostTroops = emptyMap(),
        tribeId = tribeId,
        modifier = modifier,
    )
}

/**
 * Fixed card for a single player. The header is always drawn as ONGOING, expanded and not
 * expandable, so its arrow stays invisible. The zero defaults for consumption, maxConsumption and
 * currentValue make the header hide both its crop line and its value line, which is what callers
 * that pass only face and name get.
 */
@Composable
private fun RobberCampPlayer(
    face: HeroFace,
    playerName: String,
    onPlayerNameClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    villageName: String? = null,
    consumption: Int = 0,
    maxConsumption: Int = 0,
    currentValue: Int = 0,
    content: @Composable BoxScope.() -> Unit,
) {
    contentBoxLayout(
        modifier = modifier,
        headerContent = {
            RobberCampPlayerHeader(
                state = RobberCampRallyChallengeState.ONGOING,
                face = face,
                playerName = playerName,
                villageName = villageName,
                consumption = consumption,
                maxConsumption = maxConsumption,
                currentValue = currentValue,
                expanded = true,
                expandable = false,
                onPlayerNameClick = onPlayerNameClick,
                loca = loca,
                modifier = Modifier.fillMaxWidth(),
            )
        },
        content = content
    )
}

/**
 * Card where the player picks a village, chooses units and amounts, and commits them to the camp.
 * All state is hoisted: selectedUnit, currentUnits and maxUnits come from the caller, are keyed by
 * unit number, and every tap or slider move is reported back through the callbacks. Only
 * commitEnabled enables the commit button; the red messages under it are informational and do not
 * disable it.
 */
@Composable
fun RobberCampPlayerCommitTroops(
    robberCampTask: RobberCamp.RobberCampTask,
    heroFace: HeroFace,
    playerName: String,
    villageName: String,
    hasTroops: Boolean,
    consumption: Int,
    minConsumption: Int,
    maxConsumption: Int,
    currentUnits: Map<Int, Int>,
    maxUnits: Map<Int, Int>,
    selectedUnit: Int?,
    tribeId: Int,
    totalStrength: Int,
    currentValue: Int,
    arrivalTime: TravianDate?,
    showWarning: Boolean,
    commitEnabled: Boolean,
    onPlayerNameClick: () -> Unit,
    onVillageButtonClick: () -> Unit,
    onUnitClick: (Int) -> Unit,
    onUnitInfoButtonClick: (Int, Int) -> Unit,
    onUnitAmountChanged: (Int, Int) -> Unit,
    onCommitButtonClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    // The header gets villageName = null because the selector button below already shows the
    // village name; passing it here would print it twice.
    RobberCampPlayer(
        face = heroFace,
        playerName = playerName,
        onPlayerNameClick = onPlayerNameClick,
        loca = loca,
        modifier = modifier,
        villageName = null,
        consumption = consumption,
        maxConsumption = maxConsumption,
        currentValue = currentValue,
    ) {
        Column {
            RobberCampPlayerVillageSelector(
                name = villageName,
                onClick = onVillageButtonClick,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))

            // Without troops the grid, slider, summary and commit button are all skipped, and only
            // the red notice in the else branch is shown.
            if (hasTroops) {
                // Grid taps only report a unit number; the highlighted cell changes only when the
                // caller passes a new selectedUnit.
                RobberCampPlayerTroopsGrid(
                    currentUnits = currentUnits,
                    maxUnits = maxUnits,
                    tribeId = tribeId,
                    selectedUnit = selectedUnit,
                    loca = loca,
                    onUnitClick = onUnitClick,
                )

                Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))

                // The slider box is visible only while a unit is selected. The let inside is still
                // needed because the content reads selectedUnit again and needs a non-null unit
                // number. Missing map entries count as 0, so a unit with no entries gets a slider
                // from 0 to 0.
                AnimatedVisibility(visible = selectedUnit != null) {
                    selectedUnit?.let { unitType ->
                        RobberCampPlayerTroopsSliderContentBox(
                            unitType = unitType,
                            tribeId = tribeId,
                            amount = currentUnits[unitType] ?: 0,
                            limit = maxUnits[unitType] ?: 0,
                            loca = loca,
                            onInfoButtonClick = onUnitInfoButtonClick,
                            onAmountChange = onUnitAmountChanged,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))

                // showCountdown and showCountup make a future arrival time appear as a running
                // value, and highlight turns it red together with the warning below. consumption
                // goes in as progress and maxConsumption as total, so the crop item always appears
                // in this summary.
                RobberCampPlayerTroopInfo(
                    task = robberCampTask,
                    state = RobberCampRallyChallengeState.ONGOING,
                    amount = totalStrength,
                    date = arrivalTime,
                    showCountdown = true,
                    loca = loca,
                    highlight = showWarning,
                    progress = consumption,
                    total = maxConsumption,
                    showCountup = true,
                )

                Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))

                TravianButton(
                    text = stringResource(id = 2131956638),
                    enabled = commitEnabled,
                    onClick = onCommitButtonClick,
                    modifier = Modifier
                        .height(LayoutValues.buttonHeight)
                        .fillMaxWidth()
                )

                // At most one red message appears: the warning takes priority, and the consumption
                // range is checked only when there is no warning.
                if (showWarning) {
                    Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))

                    Text(
                        text = stringResource(id = 2131956639),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.Red,
                    )
                } else {
                    // The consumption has to stay within the allowed range.
                    if (consumption !in minConsumption..maxConsumption) {
                        // Example: with minConsumption 10 and maxConsumption 50, a consumption of
                        // 5 or 60 shows this message, while 10 or 50 does not. If minConsumption
                        // is greater than maxConsumption the range is empty and the message always
                        // shows.
                        Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))

                        Text(
                            text = stringResource(id = 2131956640),
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Red,
                        )
                    }
                }
            } else {
                Text(
                    text = stringResource(id = 2131956634),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Red,
                )
            }
        }
    }
}

/**
 * Header-only card for a player whose troops are moving to or from the camp. It shows the village
 * name but leaves consumption and value at zero, so both numeric header lines stay hidden, and the
 * body is empty.
 */
@Composable
fun RobberCampPlayerCommittingOrWithdrawingTroops(
    heroFace: HeroFace,
    playerName: String,
    villageName: String?,
    onPlayerNameClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    RobberCampPlayer(
        face = heroFace,
        playerName = playerName,
        onPlayerNameClick = onPlayerNameClick,
        loca = loca,
        modifier = modifier,
        villageName = villageName,
    ) {
    }
}

/**
 * Header row: avatar, name link and optional village on the left, right-aligned crop and value
 * lines under them, and an arrow at the far end. The numeric lines are made transparent instead of
 * removed, so the header height stays the same whether or not numbers are shown.
 */
@Composable
internal fun RobberCampPlayerHeader(
    state: RobberCampRallyChallengeState,
    face: HeroFace,
    playerName: String,
    villageName: String?,
    consumption: Int,
    maxConsumption: Int,
    currentValue: Int,
    expanded: Boolean,
    expandable: Boolean,
    onPlayerNameClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    // The transition state is rebuilt only when playerName changes. It starts at the expanded
    // value and targets the opposite value.
    val transitionState = remember(playerName) {
        MutableTransitionState(expanded).apply {
            targetState = !expanded
        }
    }
    val transition = updateTransition(transitionState, label = "")
    // The target angle comes from the expanded parameter, not from the transition's state
    // argument: 180 degrees when expanded, 0 otherwise.
    val arrowRotationDegree by transition.animateFloat(
        transitionSpec = { tween() },
        label = "",
    ) { if (expanded) 180f else 0f }

    // Crop line filled from the named arguments currentConsumption and maxConsumption.
    // getComposeString returns both the text and its inline content, and the Text below needs
    // both.
    val currencyString = loca.getComposeString(
        2131956633,
        arrayOf(
            "currentConsumption",
            consumption,
            "maxConsumption",
            maxConsumption,
        )
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(LayoutValues.defaultSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(modifier = Modifier.fillMaxWidth()) {
                HeroAvatar(
                    face = face,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    showBorder = false,
                )

                Spacer(modifier = Modifier.width(LayoutValues.defaultSpacing))

                Column {
                    // Only the player name reacts to taps in this header; it calls
                    // onPlayerNameClick.
                    Text(
                        text = playerName,
                        modifier = Modifier.clickable { onPlayerNameClick() },
                        color = getLinkColor(),
                        fontWeight = FontWeight.Bold
                    )

                    // The village line and its spacer are left out entirely when villageName is
                    // null, unlike the numeric lines, which only turn transparent.
                    if (villageName != null) {
                        Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))

                        Text(text = villageName)
                    }
                }
            }

            // Hidden but still laid out when there is nothing to show.
            Text(
                text = currencyString.string,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (consumption == 0 && maxConsumption == 0) Modifier.alpha(0f) else Modifier),
                textAlign = TextAlign.End,
                inlineContent = currencyString.inlineContent,
            )

            // DEFEAT drops the value line completely. ONGOING and every other state each use their
            // own string, with currentValue as the value argument.
            if (state != RobberCampRallyChallengeState.DEFEAT) {
                Text(
                    text = loca.getString(
                        if (state == RobberCampRallyChallengeState.ONGOING) 2131956642 else 2131956531,
                        arrayOf("value", currentValue)
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (currentValue == 0 && consumption == 0 && maxConsumption == 0) {
                                // Transparent only when currentValue, consumption and
                                // maxConsumption are all zero, so a zero value still shows
                                // whenever any crop number is set.
                                Modifier.alpha(0f)
                            } else {
                                Modifier
                            }
                        ),
                    textAlign = TextAlign.End,
                )
            }
        }

        Spacer(modifier = Modifier.width(LayoutValues.itemSpacing))

        // When the card is not expandable, the arrow is drawn at alpha 0, so it still takes its
        // width and keeps the text column the same width as on expandable cards. Rotation and
        // padding are applied only when expandable.
        StableImage(
            resId = R.drawable.btn_cell_arrow,
            modifier = Modifier.then(
                if (expandable) {
                    Modifier
                        .padding(LayoutValues.smallSpacing)
                        .align(Alignment.CenterVertically)
                        .rotate(arrowRotationDegree)
                } else {
                    Modifier.alpha(0f)
                }
            ),
        )
    }
}

/**
 * Icon and text pair used for the strength and crop items. The icon has a fixed small size, and
 * the text follows it after item spacing.
 */
@Composable
private fun RobberCampPlayerTotalTroopStrengthItem(
    iconId: Int,
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StableImage(
            resId = iconId,
            modifier = Modifier.size(LayoutValues.smallIconSize)
        )

        Spacer(modifier = Modifier.width(LayoutValues.itemSpacing))

        Text(text = text)
    }
}

/**
 * Summary block: a caption that depends on the state, a row with total strength and optional crop
 * use, then an arrival line. The arrival line is live only for a future date with showCountdown
 * set. Otherwise it prints the date as static text, or an empty string when no date is known.
 */
@Composable
private fun RobberCampPlayerTroopInfo(
    task: RobberCamp.RobberCampTask,
    state: RobberCampRallyChallengeState,
    amount: Int,
    date: TravianDate?,
    showCountdown: Boolean,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    highlight: Boolean = false,
    progress: Int? = null,
    total: Int? = null,
    showCountup: Boolean = false,
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(
                id = when (state) {
                    RobberCampRallyChallengeState.ONGOING -> 2131956635
                    // VICTORY and DEFEAT share one caption; only ONGOING has its own.
                    RobberCampRallyChallengeState.VICTORY,
                    RobberCampRallyChallengeState.DEFEAT -> 2131956533
                }
            ),
            modifier = modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))

        Row(modifier = Modifier.fillMaxWidth()) {
            // The strength icon follows the task. Because this when is an exhaustive expression
            // over the four RobberCampTask values, a new task value will not compile until it gets
            // an icon here.
            val iconId = when (task) {
                RobberCamp.RobberCampTask.ATTACK -> R.drawable.ic_attack
                RobberCamp.RobberCampTask.DEFEND_INFANTRY -> R.drawable.ic_head
                RobberCamp.RobberCampTask.DEFEND_CAVALRY -> R.drawable.ic_horse
                RobberCamp.RobberCampTask.RESOURCE -> R.drawable.ic_resources_all
            }

            // The total strength is formatted with Format_1. With weight 1f it takes the whole row
            // alone, or half the row when the crop item is also present.
            RobberCampPlayerTotalTroopStrengthItem(
                iconId = iconId,
                text = TravianNumberFormat.Format_1.format(amount),
                modifier = Modifier.weight(1f),
            )

            // The crop item needs both progress and total to be non-null. The commit card passes
            // both; the expanded other-player card passes neither.
            if (progress != null && total != null) {
                Spacer(modifier = Modifier.width(LayoutValues.smallSpacing))

                RobberCampPlayerTotalTroopStrengthItem(
                    iconId = R.drawable.ic_crop_consumption,
                    text = loca.getString(
                        2131955681,
                        arrayOf(
                            "progress", progress,
                            "total", total,
                        )
                    ),
                    modifier = Modifier.weight(1f),
                )
            }
        }

        Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))

        // TravianDate() is created here and again below. The future check and the computed
        // difference therefore use two separate readings of the current time.
        if (showCountdown && date != null && date.after(TravianDate())) {
            if (showCountup) {
                // Time left from now until arrival, in serverTimeUTC units. It is passed to
                // countupText and also formatted as HHMMSS for the countdown argument.
                val diff = date.serverTimeUTC - TravianDate().serverTimeUTC
                CountupText(
                    2131956641,
                    "dateTime",
                    diff,
                    loca,
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.End,
                    color = if (highlight) Color.Red else Color.Unspecified,
                    args = arrayOf("countdown", AbsoluteTimeFormat.HHMMSS.format(diff)),
                )
            } else {
                // Reached only when showCountup is false. The date is used both as the countdown
                // target and as the dateTime argument.
                CountdownText(
                    2131956641,
                    "countdown",
                    date,
                    "",
                    loca,
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.End,
                    color = if (highlight) Color.Red else Color.Unspecified,
                    args = arrayOf("dateTime", date),
                )
            }
        } else {
            // A past date or a disabled countdown falls back to a static line containing the date.
            // A null date gives an empty string.
            val text = date?.let {
                loca.getString(
                    2131956637,
                    arrayOf("dateTime", it)
                )
            } ?: ""

            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = if (highlight) Color.Red else Color.Unspecified,
                textAlign = TextAlign.End,
            )
        }
    }
}

/**
 * Two-column picker for unit numbers 1 to 11, built from the caller's maps. A cell is enabled when
 * its maximum is above zero, whatever its current count. It is selected when its number equals
 * selectedUnit.
 */
@Composable
private fun RobberCampPlayerTroopsGrid(
    currentUnits: Map<Int, Int>,
    maxUnits: Map<Int, Int>,
    tribeId: Int,
    selectedUnit: Int?,
    loca: Loca.LocaInstance,
    onUnitClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Local holder, so both columns read the same precomputed values instead of looking up the
    // maps again.
    class TroopData(val id: Int, val count: Int, val limit: Int, val hasCount: Boolean, val selected: Boolean)

    val troops = mutableListOf<TroopData>()

    // The slots are fixed at 1..11, so map entries with other unit numbers are never shown.
    for (i in 1..11) {
        troops += TroopData(
            id = i,
            count = currentUnits[i] ?: 0,
            limit = maxUnits[i] ?: 0,
            hasCount = (maxUnits[i] ?: 0) > 0,
            selected = selectedUnit != null && selectedUnit == i
        )
    }

    // Even positions fill the left column, odd positions the right one.
    Row(
        modifier = modifier.height(IntrinsicSize.Min)
    ) {
        // Example: indices 0, 2 … 10 put units 1, 3, 5, 7, 9 and 11 on the left (six cells), and
        // indices 1, 3 … 9 put units 2, 4, 6, 8 and 10 on the right (five cells).
        Column(modifier = modifier.weight(1f)) {
            troops.forEachIndexed { index, data ->
                if (index % 2 == 0) {
                    // Spacers go only between cells. Index 0 is the first left cell and index 1
                    // the first right cell, hence the checks index > 0 here and index > 1 in the
                    // other column.
                    if (index > 0) {
                        Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))
                    }
                    RobberCampPlayerTroopsGridItem(
                        unitId = data.id,
                        tribeId = tribeId,
                        amount = data.count,
                        limit = data.limit,
                        enabled = data.hasCount,
                        selected = data.selected,
                        onClick = { onUnitClick(data.id) },
                        loca = loca,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(LayoutValues.defaultSpacing))

        Column(modifier = modifier.weight(1f)) {
            troops.forEachIndexed { index, data ->
                if (index % 2 != 0) {
                    if (index > 1) {
                        Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))
                    }
                    RobberCampPlayerTroopsGridItem(
                        unitId = data.id,
                        tribeId = tribeId,
                        amount = data.count,
                        limit = data.limit,
                        enabled = data.hasCount,
                        selected = data.selected,
                        onClick = { onUnitClick(data.id) },
                        loca = loca,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}

/**
 * One grid cell: the tribe's icon for the unit and the current and maximum amounts. A disabled
 * cell is drawn at half opacity, and enabled is also passed on to the button.
 */
@Composable
private fun RobberCampPlayerTroopsGridItem(
    unitId: Int,
    tribeId: Int,
    amount: Int,
    limit: Int,
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    // The amount text takes currentAmount and maxAmount as named arguments, e.g. 5 and 20 when
    // five of twenty available units are chosen.
    val amountText = loca.getComposeString(
        2131956636,
        arrayOf(
            "currentAmount",
            amount,
            "maxAmount",
            limit,
        )
    )

    TravianSelectionButton(
        onClick = onClick,
        modifier = modifier
            .height(LayoutValues.buttonHeight)
            .alpha(if (enabled) 1f else 0.5f),
        enabled = enabled,
        selected = selected,
        showDropdownIndicator = false,
    ) {
        // SpaceBetween places the icon at the left edge of the cell and the amount text at the
        // right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(LayoutValues.defaultSpacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StableImage(
                resId = UnitModelHelper.getUnitIconDrawableId(
                    LocalContext.current,
                    tribeId,
                    unitId
                ),
                modifier = Modifier.size(dimensionResource(id = R.dimen.sendtroops_icon_size)),
                contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.width(LayoutValues.iconSpacing))

            Text(
                text = amountText.string,
                inlineContent = amountText.inlineContent,
            )
        }
    }
}

/**
 * Slider for the selected unit, from zero up to limit. The hero gets a plain title. Every other
 * unit gets a title with an info action that reports the unit number and the tribe.
 */
@Composable
internal fun RobberCampPlayerTroopsSliderContentBox(
    unitType: Int,
    tribeId: Int,
    amount: Int,
    limit: Int,
    loca: Loca.LocaInstance,
    onInfoButtonClick: (Int, Int) -> Unit,
    onAmountChange: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // In both branches, each slider move calls onAmountChange with the unit number and the new
    // amount.
    if (unitType == UnitTypes.HERO.type) {
        contentBoxWithHeaderText(
            modifier = modifier,
            headerText = loca.getUnitNameForUnitNr(unitType, tribeId),
            content = {
                TravianSlider(
                    value = amount,
                    max = limit,
                    onValueChange = { onAmountChange(unitType, it) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    } else {
        val unitName = loca.getUnitNameForUnitNr(unitType, tribeId)
        contentBoxWithInfoHeader(
            modifier = modifier,
            headerText = unitName,
            onInfoIconClick = { onInfoButtonClick(unitType, tribeId) },
            content = {
                TravianSlider(
                    value = amount,
                    max = limit,
                    onValueChange = { onAmountChange(unitType, it) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }
}

/**
 * The village button is always drawn as selected. Tapping it only reports the click; the caller
 * handles choosing a village.
 */
@Composable
private fun RobberCampPlayerVillageSelector(
    name: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TravianSelectionButton(
        onClick = onClick,
        modifier = modifier.height(LayoutValues.buttonHeight),
        selected = true,
    ) {
        Text(name)
    }
}

/**
 * Card for troops the player has already sent. It reuses RobberCampOtherPlayerItem fixed open and
 * ONGOING, with a header click that does nothing, and adds the withdraw button as the extra
 * content.
 */
@Composable
fun RobberCampPlayerWithdrawTroops(
    robberCampTask: RobberCamp.RobberCampTask,
    heroFace: HeroFace,
    playerName: String,
    villageName: String?,
    consumption: Int,
    maxConsumption: Int,
    units: Map<Int, Int>,
    tribeId: Int,
    totalStrength: Int,
    arrivalTime: TravianDate,
    currentValue: Int,
    onPlayerNameClick: () -> Unit,
    onWithdrawButtonClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    RobberCampOtherPlayerItem(
        robberCampTask = robberCampTask,
        state = RobberCampRallyChallengeState.ONGOING,
        heroFace = heroFace,
        playerName = playerName,
        villageName = villageName,
        consumption = consumption,
        maxConsumption = maxConsumption,
        units = units,
        tribeId = tribeId,
        totalStrength = totalStrength,
        arrivalTime = arrivalTime,
        currentValue = currentValue,
        expanded = true,
        expandable = false,
        onHeaderClick = {},
        onPlayerNameClick = onPlayerNameClick,
        loca = loca,
        modifier = modifier,
    ) {
        TravianButton(
            text = stringResource(id = 2131957479),
            enabled = true,
            onClick = onWithdrawButtonClick,
            modifier = Modifier.height(LayoutValues.buttonHeight),
        )
    }
}

/**
 * Header-only card with every number at its zero default, so only the avatar and name are visible,
 * and the body is empty.
 */
@Composable
fun RobberCampCannotContributePlayer(
    heroFace: HeroFace,
    playerName: String,
    onPlayerNameClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    RobberCampPlayer(
        face = heroFace,
        playerName = playerName,
        onPlayerNameClick = onPlayerNameClick,
        loca = loca,
        modifier = modifier,
    ) {
    }
}

/**
 * Card saying that the player contributed at other coordinates, with those coordinates shown as a
 * tappable link.
 */
@Composable
fun RobberCampContributedElsewherePlayer(
    heroFace: HeroFace,
    playerName: String,
    onPlayerNameClick: () -> Unit,
    coordinates: Coordinates,
    onCoordinatesClick: (Coordinates) -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    // Rebuilt only when coordinates changes; loca is not part of the key. Example: x = 12 and y =
    // -3 give the location argument "(12|-3)".
    val messageText = remember(coordinates) {
        val message = loca.getString(
            2131956631,
            arrayOf(
                "location",
                "(" + coordinates.x + "|" + coordinates.y + ")",
            )
        )

        // The translated message is parsed with ChatGrammar so that the coordinate text becomes a
        // link token. parseToEnd throws if the whole message does not parse.
        val chatTextTokens = ChatGrammar.parseToEnd(message).map { it.toTextToken() }
        buildMessageText(chatTextTokens)
    }

    RobberCampPlayer(
        face = heroFace,
        playerName = playerName,
        onPlayerNameClick = onPlayerNameClick,
        loca = loca,
        modifier = modifier,
    ) {
        // A tap looks up annotations exactly at the tapped offset and uses the first one. Only a
        // COORDINATE tag is acted on: its item text is parsed back into Coordinates for the
        // callback. valueOf requires every annotation tag in this text to be a LinkAnnotationTag
        // name.
        ClickableTextWithInlineContent(
            text = messageText,
            modifier = Modifier.align(Alignment.Center),
            onClick = { charOffset ->
                val range = messageText.getStringAnnotations(
                    start = charOffset,
                    end = charOffset
                ).firstOrNull()
                if (range != null && LinkAnnotationTag.valueOf(range.tag) == LinkAnnotationTag.COORDINATE) {
                    val coordinatesText = range.item
                    onCoordinatesClick(TextToken.Coordinate.parse(coordinatesText).coordinates)
                }
            })
    }
}

/**
 * Card for any player's contribution. The header shows the player and the numbers, and it takes
 * taps only when expandable. The body appears only when expanded and shows the troops, a static
 * arrival line and any extra content.
 */
@Composable
fun RobberCampOtherPlayerItem(
    robberCampTask: RobberCamp.RobberCampTask,
    state: RobberCampRallyChallengeState,
    heroFace: HeroFace,
    playerName: String,
    villageName: String?,
    consumption: Int,
    maxConsumption: Int,
    units: Map<Int, Int>,
    tribeId: Int,
    totalStrength: Int,
    arrivalTime: TravianDate,
    currentValue: Int,
    expanded: Boolean,
    expandable: Boolean,
    onHeaderClick: () -> Unit,
    onPlayerNameClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    content: @Composable (BoxScope.() -> Unit)? = null,
) {
    // clickableHeader follows expanded, while the Box below adds its own tap handler only when
    // expandable.
    contentBoxLayout(
        modifier = modifier,
        shouldShowBody = expanded,
        headerContent = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (expandable) {
                            Modifier.clickable { onHeaderClick() }
                        } else {
                            Modifier
                        }
                    )
            ) {
                RobberCampPlayerHeader(
                    state = state,
                    face = heroFace,
                    playerName = playerName,
                    villageName = villageName,
                    consumption = consumption,
                    maxConsumption = maxConsumption,
                    currentValue = currentValue,
                    expanded = expanded,
                    expandable = expandable,
                    onPlayerNameClick = onPlayerNameClick,
                    loca = loca,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
        content = {
            if (expanded) {
                Column {
                    RobberCampOtherPlayerTroops(
                        units = units,
                        tribeId = tribeId,
                    )

                    Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))

                    // With showCountdown false, the arrival is always shown as the static date
                    // line. No progress or total is passed, so the strength row has no crop item.
                    RobberCampPlayerTroopInfo(
                        task = robberCampTask,
                        state = state,
                        amount = totalStrength,
                        date = arrivalTime,
                        showCountdown = false,
                        loca = loca,
                    )

                    // Extra content, such as the withdraw button, goes below the summary in a
                    // full-width Box, and the content lambda runs in that Box's scope.
                    if (content != null) {
                        Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))

                        Box(modifier = Modifier.fillMaxWidth()) {
                            content()
                        }
                    }
                }
            }
        }
    )
}
