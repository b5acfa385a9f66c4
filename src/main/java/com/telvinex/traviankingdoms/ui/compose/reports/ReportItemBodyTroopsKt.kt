/*
 * Renders the troop section of a report as an optional dropdown of troop groups above a bordered
 * two-column grid of unit counts and losses. reportItemBodyTroops builds the selectable groups
 * with buildModules and keeps the chosen group in remembered state. It then asks resolveTroopData
 * for the original counts, lost counts and tribe to show. The display type decides whether that
 * data comes from the chosen group, from the report body, or from farm-list targets added
 * together. Each grid cell turns a count into a shown, unavailable or unknown state. Each dropdown
 * row gets a label from its module name and an icon from its losses, the display type and the
 * notification type.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.enums.ReportModuleSubName
import com.telvinex.traviankingdoms.model.enums.ReportRole
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.gen.report.ReportModule
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianSelectionButton
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService

/**
 * Entry point for a report's troop body. The attacker name is used only in the farm-list header. A
 * farmListOffPlayerName that is passed in wins over the player lookup, and an unknown source
 * player gives an empty name rather than null.
 */
@Composable
fun reportItemBodyTroops(
    reportHeader: ReportHeader,
    reportBody: ReportBody,
    playerNames: Map<Int, NameService.Name.Player>,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    farmListOffPlayerName: String? = null
) {
    val attackerName = farmListOffPlayerName ?: playerNames[reportBody.sourcePlayerId]
        ?.let { playerDisplayName(it, loca) }
        .orEmpty()

    val hasSpinner = showsTroopSpinner(reportHeader)
    // A report without modules is treated as an empty list, so buildModules can still add the
    // placeholder defender for display types other than PEACE and VACATION.
    val modules = reportBody.modules.orEmpty()
    val selectableTroops = buildModules(reportHeader, reportBody, modules)
    // remember has no keys, so the first group is picked on the first composition only; after that
    // the state holds whatever the dropdown chose, while selectableTroops is rebuilt on every
    // recomposition. Without a spinner the selection stays null, and resolveTroopData never reads
    // it for those display types.
    val selectedTroop = remember { mutableStateOf(if (hasSpinner) selectableTroops.firstOrNull() else null) }
    // Recomputed on every recomposition from the current selection; the Triple holds original
    // counts, lost counts and tribe id, in that order.
    val data = resolveTroopData(selectedTroop.getSelectedTroop(), reportHeader, reportBody)

    Column(
        modifier = modifier
    ) {
        // The spinner needs a current group to show on its button, so an empty group list draws no
        // spinner even for display types that normally have one.
        selectedTroop.getSelectedTroop()?.let { selected ->
            if (hasSpinner) {
                drawTroopsSpinner(
                    header = reportHeader,
                    list = selectableTroops,
                    module = selected,
                    playerNames = playerNames,
                    loca = loca,
                    onTroopsChosen = { selectedTroop.setSelectedTroop(it) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        // Both farm-list display types get a header line that combines the raid category with the
        // attacker name and source village name; every other type passes an empty title and hides
        // the header.
        val isFarmList = reportHeader.displayType == DisplayType.FARMLIST_RAID ||
            reportHeader.displayType == DisplayType.FARMLIST_RAID_COMPLETE
        val farmListTitle = if (isFarmList) {
            "${loca.getString(R.string.reports_category_raid)}: ${
                loca.getString(R.string.reports_farmlist_target_format, "offPlayerName", attackerName, "offVillageName", reportBody.sourceName)
            }"
        } else {
            ""
        }

        contentBoxWithHeaderText(
            modifier = Modifier.fillMaxWidth(),
            shouldShowHeader = isFarmList,
            headerText = farmListTitle,
            content = {
                reportBodyTroopsGrid(
                    originalTroops = data.first,
                    lostTroops = data.second,
                    tribeId = data.third,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }
}

/**
 * Lays out one cell per unit slot of the tribe. All cells share a single decision about whether a
 * loss line is drawn.
 */
@Composable
private fun reportBodyTroopsGrid(
    originalTroops: Map<Int, Int>,
    lostTroops: Map<Int, Int>,
    tribeId: Int,
    modifier: Modifier = Modifier
) {
    // Natars and Nature tribes have ten unit slots and every other tribe has eleven; slots are
    // numbered from 1.
    val numUnits = if (tribeId == TravianConstants.TribeId.NATARS.type || tribeId == TravianConstants.TribeId.NATURE.type) 10 else 11
    // True only when the total lost count is positive. For the placeholder defender, where every
    // lost count is -1, the sum is -11, so no cell gets a loss line.
    val anyLoss = !lostTroops.isNullOrEmpty() && lostTroops.values.sum() > 0

    // One entry is built per slot even when the counts lack that slot, so the grid always has
    // numUnits cells. With 11 slots the left column holds units 1, 3, 5, 7, 9, 11 and the right
    // column holds 2, 4, 6, 8, 10.
    val troops = (1..numUnits).map { nr ->
        val original = originalTroops.getTroopState(nr)
        val lost = lostTroops[nr] ?: 0
        // A cell is dimmed unless its count is positive, so missing, zero and unknown (-1) slots
        // all render at half opacity.
        val enabled = originalTroops.getOrDefault(nr, 0) > 0
        TroopDataEntry(nr, original, lost, enabled)
    }

    // Units are laid out in two columns: even indices left, odd indices right
    Row(
        modifier = modifier.then(Modifier.height(IntrinsicSize.Min))
    ) {
        // Each column takes half of the width left after the middle spacer, and the row height is
        // held to its intrinsic minimum.
        Column(modifier = Modifier.weight(1f)) {
            // The spacer index counts within one column, so the first cell of each column has no
            // gap above it.
            troops.filterIndexed { index, _ -> index % 2 == 0 }.forEachIndexed { index, data ->
                if (index > 0) {
                    Spacer(modifier = Modifier.height(LayoutValues.mediumSpacing))
                }
                reportBodyTroopsGridItem(
                    unitNr = data.unitNr,
                    troops = data.troops,
                    lostTroops = data.lostTroops,
                    hasAnyLostTroops = anyLoss,
                    tribeId = tribeId,
                    isEnabled = data.isEnabled,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        // The gap between the columns matches the vertical gap between cells.
        Spacer(modifier = Modifier.width(LayoutValues.mediumSpacing))
        Column(modifier = Modifier.weight(1f)) {
            troops.filterIndexed { index, _ -> index % 2 != 0 }.forEachIndexed { index, data ->
                if (index > 0) {
                    Spacer(modifier = Modifier.height(LayoutValues.mediumSpacing))
                }
                reportBodyTroopsGridItem(
                    unitNr = data.unitNr,
                    troops = data.troops,
                    lostTroops = data.lostTroops,
                    hasAnyLostTroops = anyLoss,
                    tribeId = tribeId,
                    isEnabled = data.isEnabled,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Per-slot data handed from the grid to each cell: the unit number, the count state, the raw lost
 * count and whether the cell is shown at full opacity.
 */
private class TroopDataEntry(
    val unitNr: Int,
    val troops: OriginalTroops,
    val lostTroops: Int,
    val isEnabled: Boolean
)

/**
 * Draws one bordered cell: the unit icon on the left, and on the right the count with the lost
 * count underneath when any cell of the grid has losses.
 */
@Composable
private fun reportBodyTroopsGridItem(
    unitNr: Int,
    troops: OriginalTroops,
    lostTroops: Int,
    hasAnyLostTroops: Boolean,
    tribeId: Int,
    isEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    val ctx = LocalContext.current

    Row(modifier = modifier
        .border(1.dp, colorResource(R.color.default_grey))
        .padding(LayoutValues.mediumSpacing)
        .alpha(if (isEnabled) 1.0f else 0.5f)) {
        // The icon is looked up from the tribe and the unit number, so the same slot shows a
        // different unit for each tribe.
        Image(
            painter = painterResource(id = UnitModelHelper.getUnitIconDrawableId(ctx, tribeId, unitNr)),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.sendtroops_icon_size)),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(LayoutValues.tinySpacing))
        Column(horizontalAlignment = Alignment.End) {
            // Default shows the formatted count. Undefined, meaning a missing or zero slot, shows
            // the not-available text. Unknown, meaning a negative count, shows the unitDestroyed
            // text.
            Text(
                text = when (troops) {
                    is OriginalTroops.Default -> TravianNumberFormat.Format.format(troops.troops)
                    OriginalTroops.Undefined -> stringResource(R.string.sendtroops_notAvailable)
                    OriginalTroops.Unknown -> stringResource(R.string.unitDestroyed)
                },
                fontWeight = FontWeight.Bold
            )
            // The loss line is drawn in every cell whenever any cell has a loss, so cells without
            // losses still get an empty text line below their count.
            if (hasAnyLostTroops) {
                // Losses are shown negated, so 4 lost is formatted as -4. Zero or negative
                // (unknown) lost counts show an empty string.
                val lostString = if (lostTroops > 0) TravianNumberFormat.Format.format(-lostTroops) else ""
                Text(
                    text = lostString,
                    color = colorResource(R.color.font_red_negative))
            }
        }
    }
}

/**
 * Collects the troop groups for the dropdown from the report's modules. Renamed or derived entries
 * are new copies, and their names later drive the labels, icons and trapped-count handling. A
 * module that has trappedTroops is followed by a copy named with the trapped subname.
 */
private fun buildModules(
    reportHeader: ReportHeader,
    reportBody: ReportBody,
    modules: List<ReportModule>
): MutableList<ReportModule> {
    val selectableTroops = mutableListOf<ReportModule>()

    // A module whose name already contains the defender subname is used as is. It is not appended
    // again further down, because the troops step has already taken any such module whose name
    // also carries the troops prefix.
    var defenderTroops = modules.firstOrNull { it.name.contains(ReportModuleSubName.SUBNAME_DEFENDER.toString()) }
    // PEACE and VACATION reports never get a derived or placeholder defender.
    if (defenderTroops == null && reportHeader.displayType != DisplayType.PEACE &&
        reportHeader.displayType != DisplayType.VACATION
    ) {
        // Otherwise the defender tribe's summary stands in. The copy is renamed to the
        // troops/defender form so that labels and icons treat it as defenders, and it takes the
        // destination player's id and name from the header.
        defenderTroops = modules.firstOrNull {
            it.name.contains(ReportModuleSubName.SUBNAME_TRIBE_SUMMARY.toString()) &&
                it.body.tribeId == reportBody.destTribeId
        }?.let {
            it.copy(
                name = "${ReportModuleName.TROOPS}/${ReportModuleSubName.SUBNAME_DEFENDER}",
                body = it.body.copy(
                    playerId = reportHeader.destPlayerId,
                    playerName = reportHeader.destPlayerName
                )
            )
        }
    }

    // The list order is troops, healed, wounded, then the defender from a tribe summary or the
    // placeholder. The first entry is the default selection and the dropdown follows this order.
    // A module with trappedTroops gets a second, renamed copy right after it.
    selectableTroops.addAll(modules.filter { it.name.contains(ReportModuleName.TROOPS.toString()) }.flatMap { module ->
        listOfNotNull(
            module,
            module.takeIf { it.body.trappedTroops != null }?.copy(
                name = "${ReportModuleName.TROOPS}/${ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED}"
            )
        )
    })

    // Healed modules get a suffix from the viewer's own role. In resolveModuleIconId, that suffix
    // decides between the lost-style and the summary-style icon.
    selectableTroops.addAll(modules.filter { it.name.contains(ReportModuleName.HEALED.toString()) }.map { module ->
        val suffix = when (reportHeader.ownRole?.asString) {
            ReportRole.ROLE_ATTACKER.role -> "/${ReportModuleSubName.CUSTOM_SUBNAME_ATTACKER}"
            ReportRole.ROLE_DEFENDER.role -> "/${ReportModuleSubName.CUSTOM_SUBNAME_DEFENDER}"
            else -> ""
        }
        // With no attacker or defender role the suffix is empty, and every string contains the
        // empty string, so the name is left unchanged. A name that already holds the suffix is
        // also kept, so the suffix is never appended twice.
        module.copy(name = if (module.name.contains(suffix)) module.name else "${module.name}$suffix")
    })

    // Wounded modules follow the same suffix rule as healed ones.
    selectableTroops.addAll(modules.filter { it.name.contains(ReportModuleName.WOUNDED.toString()) }.map { module ->
        val suffix = when (reportHeader.ownRole?.asString) {
            ReportRole.ROLE_ATTACKER.role -> "/${ReportModuleSubName.CUSTOM_SUBNAME_ATTACKER}"
            ReportRole.ROLE_DEFENDER.role -> "/${ReportModuleSubName.CUSTOM_SUBNAME_DEFENDER}"
            else -> ""
        }
        module.copy(name = if (module.name.contains(suffix)) module.name else "${module.name}$suffix")
    })

    // The defender taken from the tribe summary
    if (defenderTroops != null && defenderTroops !in modules) selectableTroops.add(defenderTroops)

    // This branch is reached only when neither a defender module nor a tribe summary for the
    // destination tribe exists.
    if (defenderTroops == null && reportHeader.displayType != DisplayType.PEACE &&
        reportHeader.displayType != DisplayType.VACATION
    ) {
        // No defender data in the report: add a placeholder where -1 marks an unknown count
        val unknownTroopCounts = (1 until 12).associateWith { -1 }
        // The placeholder fills slots 1 to 11 with -1 for both original and lost counts.
        // getTroopState shows them as unknown, the loss sum stays negative so no loss line
        // appears, and in fight reports the icon falls to the no-info image.
        selectableTroops.add(
            ReportModule(
                "${ReportModuleName.TROOPS}/${ReportModuleSubName.SUBNAME_DEFENDER}",
                ReportModule.Body(
                    originalTroops = unknownTroopCounts,
                    tribeId = reportHeader.destTribeId,
                    playerName = reportHeader.destPlayerName,
                    lostTroops = unknownTroopCounts
                )
            )
        )
    }

    return selectableTroops
}

/**
 * Picks the original counts, lost counts and tribe id for the grid according to the report's
 * display type. The types that have a dropdown, the same set that showsTroopSpinner accepts, read
 * the selected group; the others read the report body. Any value left null becomes an empty map or
 * tribe 0, so display types that are not listed show every slot as unavailable.
 */
private fun resolveTroopData(
    selectedTroop: ReportModule?,
    reportHeader: ReportHeader,
    reportBody: ReportBody
): Triple<Map<Int, Int>, Map<Int, Int>, Int> {
    var originalTroops: Map<Int, Int>? = null
    var lostTroops: Map<Int, Int>? = null
    var tribeId: Int? = null

    when (reportHeader.displayType) {
        // Support and troop-release reports show the body's own troops, and no loss lines are
        // drawn because the lost map stays empty.
        DisplayType.SUPPORT,
        DisplayType.TROOP_RELEASE -> {
            originalTroops = reportBody.originalTroops
            tribeId = reportBody.tribeId
        }
        DisplayType.FIGHT,
        DisplayType.SPY,
        DisplayType.PEACE,
        DisplayType.SUPPORT_ATTACKED -> {
            return selectedTroopData(selectedTroop)
        }
        // The capture module is matched by its exact name, unlike the contains checks used
        // elsewhere. Without that module every slot shows as unavailable.
        DisplayType.ANIMALS_CAPTURE -> {
            val captureModule = reportBody.modules?.firstOrNull {
                it.name == ReportModuleName.CAPTURE.toString()
            }
            originalTroops = captureModule?.body?.originalTroops
            tribeId = captureModule?.body?.tribeId
        }
        DisplayType.FARMLIST_RAID,
        DisplayType.FARMLIST_RAID_COMPLETE -> {
            // Sent and died counts are added up per unit over all targets. For example, targets
            // sending {1: 10} and {1: 5, 2: 3} give {1: 15, 2: 3}. The tribe is the sender's
            // tribe.
            val summedOriginal = mutableMapOf<Int, Int>()
            val summedLost = mutableMapOf<Int, Int>()
            reportBody.targets?.forEach { target ->
                target.sentTroops.forEach { (unit, count) ->
                    summedOriginal[unit] = (summedOriginal[unit] ?: 0) + count
                }
                target.diedTroops.forEach { (unit, count) ->
                    summedLost[unit] = (summedLost[unit] ?: 0) + count
                }
            }
            originalTroops = summedOriginal
            lostTroops = summedLost
            tribeId = reportBody.sourceTribeId
        }
        // Vacation reports read the body only for support-arrived notifications, the one vacation
        // case where showsTroopSpinner hides the dropdown.
        DisplayType.VACATION -> {
            if (reportHeader.notificationType == NotificationType.REPORT_SUPPORT_ARRIVED.type) {
                originalTroops = reportBody.originalTroops
                tribeId = reportBody.tribeId
            } else {
                return selectedTroopData(selectedTroop)
            }
        }
        else -> {}
    }

    return Triple(
        originalTroops ?: emptyMap(),
        lostTroops ?: emptyMap(),
        tribeId ?: 0
    )
}

/**
 * Turns the chosen group into grid data. With no choice, the grid gets empty maps and tribe 0.
 */
private fun selectedTroopData(selectedTroop: ReportModule?): Triple<Map<Int, Int>, Map<Int, Int>, Int> {
    if (selectedTroop == null) {
        return Triple(emptyMap(), emptyMap(), 0)
    }

    // Only the trapped copy made by buildModules shows trapped counts, as originals with no
    // losses. The module it was copied from still shows its normal original and lost counts.
    return if (selectedTroop.body.trappedTroops != null &&
        selectedTroop.name.contains(ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED.toString())
    ) {
        Triple(selectedTroop.body.trappedTroops ?: emptyMap(), emptyMap(), selectedTroop.body.tribeId ?: 0)
    } else {
        Triple(
            selectedTroop.body.originalTroops ?: emptyMap(),
            selectedTroop.body.lostTroops ?: emptyMap(),
            selectedTroop.body.tribeId ?: 0
        )
    }
}

/**
 * Draws a full-width button that shows the current group and opens a dropdown listing every group.
 * Picking an entry hands it to onTroopsChosen and closes the menu. The menu's open flag lives in
 * remembered state that belongs to this call.
 */
@Composable
private fun drawTroopsSpinner(
    header: ReportHeader,
    list: List<ReportModule>,
    module: ReportModule,
    playerNames: Map<Int, NameService.Name.Player>,
    loca: Loca.LocaInstance,
    onTroopsChosen: (ReportModule) -> Unit,
    modifier: Modifier = Modifier
) {
    val isDropdownShown = remember { mutableStateOf(false) }
    // The raw notification value from the header is converted once per composition and shared by
    // the button and every menu row.
    val notificationType = NotificationType.fromValue(header.notificationType)

    Box(modifier = modifier) {
        // The button and each menu row draw their content with reportItemBodyTroopsSpinnerItem.
        TravianSelectionButton(
            onClick = { isDropdownShown.setDropdownVisible(true) },
            modifier = Modifier.fillMaxWidth(),
            content = {
                reportItemBodyTroopsSpinnerItem(
                    module = module,
                    displayType = header.displayType,
                    notificationType = notificationType,
                    loca = loca,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = LayoutValues.mediumSpacing),
                    playerName = module.getWoundedPlayerName(playerNames, loca)
                )
            }
        )
        // Dismissing the menu only closes it and keeps the current group.
        DropdownMenu(
            expanded = isDropdownShown.isDropdownShown(),
            onDismissRequest = { isDropdownShown.setDropdownVisible(false) },
            modifier = Modifier.fillMaxWidth()
        ) {
            list.forEach {
                DropdownMenuItem(onClick = {
                    onTroopsChosen(it)
                    isDropdownShown.setDropdownVisible(false)
                }) {
                    reportItemBodyTroopsSpinnerItem(
                        module = it,
                        displayType = header.displayType,
                        notificationType = notificationType,
                        loca = loca,
                        playerName = it.getWoundedPlayerName(playerNames, loca)
                    )
                }
            }
        }
    }
}

/**
 * Accessors for the menu's open flag.
 */
private fun MutableState<Boolean>.isDropdownShown() = this.value
private fun MutableState<Boolean>.setDropdownVisible(visible: Boolean) { this.value = visible }

/**
 * Draws one dropdown label: an optional icon followed by text chosen from the module name.
 */
@Composable
internal fun reportItemBodyTroopsSpinnerItem(
    module: ReportModule,
    displayType: DisplayType,
    notificationType: NotificationType,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    playerName: String? = null
) {
    // playerName is only filled by getWoundedPlayerName, so only wounded labels use it; null
    // becomes an empty string.
    val name = playerName ?: ""
    // The group's own player name wins when it is neither null nor empty. Otherwise a tribe label
    // is looked up with the "Tribe" key and the tribe id.
    val text = "${module.body.playerName.takeIf { !it.isNullOrEmpty() }
        ?: loca.getStringWithPostfix("Tribe", module.body.tribeId)}"
    // The first matching branch wins. Healed and wounded are tested before the subnames that role
    // suffixes or copies may add, and a name that matches nothing gets an empty label.
    val itemText = when {
        module.name.contains(ReportModuleName.HEALED.toString()) ->
            stringResource(R.string.reports_healedTroops)
        module.name.contains(ReportModuleName.WOUNDED.toString()) ->
            loca.getString(R.string.reports_woundedTroops_title, "playerName", name)
        module.name.contains(ReportModuleSubName.SUBNAME_ATTACKER.toString()) ->
            "${stringResource(R.string.general_attackers)}: $text"
        module.name.contains(ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED.toString()) ->
            loca.getString(R.string.reports_trappedTroops_title, "playerID", text)
        module.name.contains(ReportModuleSubName.SUBNAME_DEFENDER.toString()) ->
            "${stringResource(R.string.general_defenders)}: $text"
        module.name.contains(ReportModuleSubName.SUBNAME_SUPPORTER.toString()) ||
            module.name.contains(ReportModuleSubName.SUBNAME_TRIBE_SUMMARY.toString()) ->
            "${stringResource(R.string.reports_details_helpers)}: $text"
        else -> ""
    }

    val drawableId = resolveModuleIconId(module, displayType, notificationType)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Without an icon the text starts at the left edge, because the spacer is skipped too.
        drawableId?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(LayoutValues.largeSpacing)
            )
            Spacer(modifier = Modifier.width(LayoutValues.mediumSpacing))
        }
        Text(text = itemText, modifier = Modifier.weight(1f))
    }
}

/**
 * Gives the name used in the wounded label. It returns null unless the module is a wounded one
 * whose player id is found in playerNames; a deleted player gives the deleted-account text.
 */
internal fun ReportModule.getWoundedPlayerName(playerNames: Map<Int, NameService.Name.Player>, loca: Loca.LocaInstance): String? {
    if (!name.contains(ReportModuleName.WOUNDED.toString())) {
        return null
    }
    val playerId = this.body.playerId ?: return null
    val player = playerNames[playerId] ?: return null
    return playerDisplayName(player, loca)
}

/**
 * Shared by the farm-list attacker name and the wounded labels.
 */
private fun playerDisplayName(player: NameService.Name.Player, loca: Loca.LocaInstance): String =
    when {
        player.isDeleted -> loca.getString(R.string.reports_deleted_account)
        else -> player.name
    }

/**
 * Positive counts are shown, negative counts mean unknown, and a missing slot or a count of zero
 * is unavailable. For example, 5 gives Default(5), -1 gives Unknown and 0 gives Undefined.
 */
private fun Map<Int, Int>.getTroopState(unitNr: Int): OriginalTroops {
    return when {
        containsKey(unitNr) && getValue(unitNr) > 0 -> OriginalTroops.Default(getValue(unitNr))
        containsKey(unitNr) && getValue(unitNr) < 0 -> OriginalTroops.Unknown
        else -> OriginalTroops.Undefined
    }
}

/**
 * Chooses a dropdown icon from the group's name and three facts about its counts: any loss, a
 * partial loss, and unknown or present troops. Attacker groups, trapped copies, and healed or
 * wounded groups with the attacker suffix use lost-style icons; defender, supporter and summary
 * groups, and healed or wounded groups with the defender suffix, use summary icons. A name
 * matching none of these, or a healed or wounded module without a role suffix, gets no icon.
 */
private fun resolveModuleIconId(
    module: ReportModule,
    displayType: DisplayType,
    notificationType: NotificationType
): Int? {
    // True as soon as any unit has a positive lost count or a positive trapped count.
    val allUnitLosses = module.body.lostTroops
        ?.any { (module.body.lostTroops?.getValue(it.key) ?: 0) > 0 } == true ||
        module.body.trappedTroops
            ?.any { (module.body.trappedTroops?.getValue(it.key) ?: 0) > 0 } == true

    var isAttackLoss = false
    // Becomes true when losses exist and some unit survived, meaning its original count is greater
    // than lost plus trapped. With 10 sent and 4 lost it is true (partial loss); with 10 sent and
    // 10 lost it stays false while allUnitLosses is true (total loss). Once set, it stays true.
    module.body.originalTroops?.forEach { originalTroops ->
        if ((module.body.originalTroops?.getValue(originalTroops.key) ?: 0) > 0) {
            if (allUnitLosses) {
                val lostCount = module.body.lostTroops?.get(originalTroops.key)
                val trappedCount = module.body.trappedTroops?.get(originalTroops.key)
                if (module.body.originalTroops!!.getValue(originalTroops.key) > (lostCount ?: 0) + (trappedCount ?: 0)) {
                    isAttackLoss = true
                    return@forEach
                }
            }
        }
    }

    // Negative counts mean the numbers are unknown
    var unitsUnknown = false
    var hasTroops = false
    // unitsUnknown is set if any original count is negative, and hasTroops if any is positive. The
    // placeholder defender gives unitsUnknown true and hasTroops false.
    module.body.originalTroops?.values?.forEach {
        if (it < 0) {
            unitsUnknown = true
            return@forEach
        }
        if (it > 0) {
            hasTroops = true
        }
    }

    var drawableId: Int? = null
    when {
        module.name.contains(ReportModuleName.HEALED.toString()) || module.name.contains(ReportModuleName.WOUNDED.toString()) -> {
            if (module.name.contains(ReportModuleSubName.CUSTOM_SUBNAME_ATTACKER.toString())) {
                drawableId = resolveLostIconId(displayType, isAttackLoss, allUnitLosses)
            } else if (module.name.contains(ReportModuleSubName.CUSTOM_SUBNAME_DEFENDER.toString())) {
                drawableId = resolveSummaryIconId(
                    displayType,
                    notificationType,
                    unitsUnknown,
                    isAttackLoss,
                    allUnitLosses,
                    hasTroops
                )
            }
        }
        module.name.contains(ReportModuleSubName.SUBNAME_ATTACKER.toString()) ||
            module.name.contains(ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED.toString()) -> {
            drawableId = resolveLostIconId(displayType, isAttackLoss, allUnitLosses)
        }
        module.name.contains(ReportModuleSubName.SUBNAME_DEFENDER.toString()) ||
            module.name.contains(ReportModuleSubName.SUBNAME_SUPPORTER.toString()) ||
            module.name.contains(ReportModuleSubName.SUBNAME_TRIBE_SUMMARY.toString()) -> {
            drawableId = resolveSummaryIconId(
                displayType,
                notificationType,
                unitsUnknown,
                isAttackLoss,
                allUnitLosses,
                hasTroops
            )
        }
    }
    return drawableId
}

/**
 * Checks three outcomes in priority order: partial loss, total loss, no loss. Each has one icon
 * for fight and supporter-attacked reports and another for spy reports, and any other display type
 * gives null. Partial loss is tested first because it is only set when lostUnits is also true.
 */
private fun resolveLostIconId(
    displayType: DisplayType,
    lostNotAllUnits: Boolean,
    lostUnits: Boolean
): Int? {
    return when {
        lostNotAllUnits -> when (displayType) {
            DisplayType.FIGHT,
            DisplayType.SUPPORT_ATTACKED -> R.drawable.ic_report_type_2
            DisplayType.SPY -> R.drawable.ic_report_type_16
            else -> null
        }
        lostUnits -> when (displayType) {
            DisplayType.FIGHT,
            DisplayType.SUPPORT_ATTACKED -> R.drawable.ic_report_type_3
            DisplayType.SPY -> R.drawable.ic_report_type_17
            else -> null
        }
        else -> when (displayType) {
            DisplayType.FIGHT,
            DisplayType.SUPPORT_ATTACKED -> R.drawable.ic_report_type_1
            DisplayType.SPY -> R.drawable.ic_report_type_15
            else -> null
        }
    }
}

/**
 * Starts from a default icon. It stays for fight reports where troops were present and nothing was
 * lost, and for defended spy reports. Fight and supporter-attacked reports check in order for
 * unknown counts, partial loss, total loss and then no troops at all. Spy reports depend only on
 * the notification type, and any other display type gives null.
 */
private fun resolveSummaryIconId(
    displayType: DisplayType,
    notificationType: NotificationType,
    unitsUnknown: Boolean,
    lostNotAllUnits: Boolean,
    lostUnits: Boolean,
    troopSumBigger: Boolean
): Int? {
    var drawableId = R.drawable.ic_report_type_4
    when (displayType) {
        DisplayType.FIGHT,
        DisplayType.SUPPORT_ATTACKED -> {
            when {
                unitsUnknown -> drawableId = R.drawable.ic_report_noinfo
                lostNotAllUnits -> drawableId = R.drawable.ic_report_type_5
                lostUnits -> drawableId = R.drawable.ic_report_type_6
                !troopSumBigger -> drawableId = R.drawable.ic_report_type_7
            }
        }
        DisplayType.SPY -> {
            when (notificationType) {
                NotificationType.REPORT_SPY_SUCCESS_UNDETECTED ->
                    drawableId = R.drawable.ic_report_type_6
                NotificationType.REPORT_SPY_FAILURE ->
                    drawableId = R.drawable.ic_report_noinfo
                NotificationType.REPORT_SPY_DEFENDED -> {}
                else -> drawableId = R.drawable.ic_report_type_5
            }
        }
        else -> return null
    }
    return drawableId
}

/**
 * True exactly for the display types whose grid data resolveTroopData takes from the selected
 * group. Vacation reports count unless they are support-arrived notifications.
 */
private fun showsTroopSpinner(header: ReportHeader): Boolean {
    return when (header.displayType) {
        DisplayType.FIGHT,
        DisplayType.SPY,
        DisplayType.PEACE,
        DisplayType.SUPPORT_ATTACKED -> true
        DisplayType.VACATION -> header.notificationType != NotificationType.REPORT_SUPPORT_ARRIVED.type
        else -> false
    }
}

/**
 * Accessors for the selected-group state that reportItemBodyTroops passes to resolveTroopData and
 * the spinner.
 */
private fun MutableState<ReportModule?>.getSelectedTroop(): ReportModule? = this.value
private fun MutableState<ReportModule?>.setSelectedTroop(module: ReportModule?) { this.value = module }
