/*
 * Renders the troops section of a game report. It chooses, per report display type, which troop
 * counts, losses and tribe to show, and for fight-like reports it lets the user switch between
 * troop modules through a dropdown. ReportItemBodyTroops builds an ordered module list with
 * buildModules, keeps the chosen module in remembered state, and passes it to troopsData, whose
 * Triple feeds ReportBodyTroopsGrid. The dropdown labels each module and picks its icon through
 * ReportItemBodyTroopsSpinnerItem and moduleIconId. Module roles are recognised everywhere by
 * substring checks on module names, so the names that buildModules rewrites decide which titles
 * and icons appear later.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import android.content.Context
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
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
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.TravianSelectionButton
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService

// ---------------------------------------------------------------------------
// Data types
// ---------------------------------------------------------------------------

private data class TroopData(
    val troopId: Int,
    val originalTroops: OriginalTroops,
    val count: Int,
    val positive: Boolean
)

// ---------------------------------------------------------------------------
// Top-level composable
// ---------------------------------------------------------------------------

@Composable
fun ReportItemBodyTroops(
    reportHeader: ReportHeader,
    reportBody: ReportBody,
    playerNames: Map<Int, NameService.Name.Player>,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    attackerNameOverride: String? = null
) {
    // --- Resolve display values from immutable report data ---
    val resolvedAttackerName: String = attackerNameOverride
        ?: playerNames[reportBody.sourcePlayerId]?.getDisplayName(loca)
        ?: ""

    /**
     * One flag controls two things: whether the dropdown is drawn, and whether a first module is
     * preselected. troopsData reads the selected module only for display types that this flag also
     * accepts, so a null selection is never read where a module is needed.
     */
    val isSelectable = isSelectable(reportHeader)
    /**
     * A null module list is treated as empty, so buildModules can still add its placeholder
     * defender entry.
     */
    val allModules = reportBody.modules ?: emptyList()
    val builtModules = buildModules(reportHeader, reportBody, allModules)
    /**
     * remember has no keys, so the initial selection is computed once for this composition; later
     * header or body values do not reset it. The initial value is the first built module, or null
     * for reports that are not selectable.
     */
    var selectedModule by remember { mutableStateOf<ReportModule?>(
        if (isSelectable) builtModules.getOrNull(0) else null
    ) }

    // Derived: troops data — pure data derived from inputs + selectedModule
    val troopsData = troopsData(
        selectedModule = selectedModule,
        header = reportHeader,
        body = reportBody
    )

    Column(
        modifier = modifier
    ) {
        // Spinner — only visible when selectable and module is selected
        val currentModule = selectedModule
        // When buildModules returns an empty list, nothing is selected and no dropdown appears;
        // the grid then gets empty maps and tribe 0.
        if (isSelectable && currentModule != null) {
            ReportItemBodyTroopsSpinner(
                header = reportHeader,
                modules = builtModules,
                selectedModule = currentModule,
                originalPlayerNames = playerNames,
                loca = loca,
                onModuleSelected = { module -> selectedModule = module },
                modifier = Modifier
                    .fillMaxWidth()
            )
        }

        // Farm-list raids switch the content box to its farm-list layout and are the only case
        // with notch header text.
        val isFarmlist = reportHeader.displayType == DisplayType.FARMLIST_RAID
                || reportHeader.displayType == DisplayType.FARMLIST_RAID_COMPLETE
        // The header joins two localized strings with ": ". The second fills its offPlayerName and
        // offVillageName placeholders from the resolved name and the body's source name. All other
        // reports get an empty header.
        val targetsHeader: String = if (isFarmlist) {
            "${loca.getString(2131957014)}: ${
                loca.getString(
                    2131956581,
                    "offPlayerName", resolvedAttackerName,
                    "offVillageName", reportBody.sourceName
                )
            }"
        } else {
            ""
        }

        // Troops grid — wrapped in a content box
        contentBoxWithHeaderText(
            modifier = Modifier.fillMaxWidth(),
            shouldShowHeader = isFarmlist,
            headerText = targetsHeader
        ) {
            // The Triple positions are fixed: first the original counts, second the lost counts,
            // third the tribe id used for unit icons.
            ReportBodyTroopsGrid(
                originalTroops = troopsData.first,
                lostTroops = troopsData.second,
                tribeId = troopsData.third,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Module building
//
// Constructs the ordered list of selectable troop modules shown in the spinner.
// ---------------------------------------------------------------------------
private fun buildModules(
    header: ReportHeader,
    body: ReportBody,
    allModules: List<ReportModule>
): List<ReportModule> {
    // Result order is every TROOPS module, each directly followed by its trapped copy if it has
    // trapped troops, then healed modules, then wounded modules, and last the defender taken from
    // a tribe summary or, if no defender was found, a placeholder defender.
    val builtModules = mutableListOf<ReportModule>()

    // Find the defender module
    var defModule: ReportModule? = allModules.firstOrNull {
        // This is a substring match, so the first module whose name contains the defender subname
        // counts as the defender.
        it.name.contains(ReportModuleSubName.SUBNAME_DEFENDER.toString())
    }

    // Fall back to the defender's tribe summary
    if (defModule == null &&
        header.displayType != DisplayType.PEACE &&
        header.displayType != DisplayType.VACATION) {

        // Only reached when no defender module exists and the report is neither peace nor
        // vacation. It takes the first tribe summary whose tribe equals the destination tribe.
        defModule = allModules.firstOrNull {
            it.name.contains(ReportModuleSubName.SUBNAME_TRIBE_SUMMARY.toString()) &&
                    it.body.tribeId == body.destTribeId
        }

        // If no summary matched, defModule stays null and the placeholder defender is appended at
        // the end of the function.
        defModule = defModule?.copy(
            name = "${ReportModuleName.TROOPS}/${ReportModuleSubName.SUBNAME_DEFENDER}",
            body = defModule.body.copy(
                playerId = header.destPlayerId,
                playerName = header.destPlayerName
            )
        )
    }

    // Get regular troop modules
    for (module in allModules) {
        // TROOPS modules keep their original order. Any name containing the TROOPS token matches.
        if (module.name.contains(ReportModuleName.TROOPS.toString())) {
            builtModules.add(module)

            // The trapped copy keeps the whole body under a new name. selectedModuleData shows its
            // trappedTroops because the name carries the trapped subname.
            if (module.body.trappedTroops != null) {
                builtModules.add(
                    module.copy(
                        name = "${ReportModuleName.TROOPS}/${ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED}"
                    )
                )
            }
        }
    }

    // Get healed troop modules
    for (module in allModules.filter {
        it.name.contains(ReportModuleName.HEALED.toString())
    }) {
        // The suffix starts empty. When the own role matches neither role, contains("") is true
        // and the name stays unchanged.
        var role = ""
        val ownRole = header?.ownRole?.asString

        // The suffix marks which side the healed troops belong to. For example, own role defender
        // turns name N into N plus "/" plus the custom defender subname.
        if (ownRole == ReportRole.ROLE_ATTACKER.role) {
            role = "/${ReportModuleSubName.CUSTOM_SUBNAME_ATTACKER}"
        } else if (ownRole == ReportRole.ROLE_DEFENDER.role) {
            role = "/${ReportModuleSubName.CUSTOM_SUBNAME_DEFENDER}"
        }

        // The suffix is appended only if the name does not already contain it, so it is never
        // doubled. moduleIconId reads this suffix to choose between lostIconId and reportIconId.
        builtModules.add(module.copy(
            name = if (module.name.contains(role)) module.name else "${module.name}$role"
        ))
    }

    // Get wounded troop modules
    for (module in allModules.filter {
        it.name.contains(ReportModuleName.WOUNDED.toString())
    }) {
        // Wounded modules get the same role suffix as healed ones, using when instead of if.
        var role = ""
        val ownRole = header?.ownRole?.asString

        when (ownRole) {
            ReportRole.ROLE_ATTACKER.role -> {
                role = "/${ReportModuleSubName.CUSTOM_SUBNAME_ATTACKER}"
            }

            ReportRole.ROLE_DEFENDER.role -> {
                role = "/${ReportModuleSubName.CUSTOM_SUBNAME_DEFENDER}"
            }
        }

        // The same no-duplicate rule applies. woundedPlayerName later takes this module's playerId
        // for the dropdown title.
        builtModules.add(module.copy(
            name = if (module.name.contains(role)) module.name else "${module.name}$role"
        ))
    }

    // Add the defender built from the tribe summary
    if (defModule != null && defModule !in allModules) builtModules.add(defModule)

    // Construct def module when empty
    if (defModule == null &&
        header.displayType != DisplayType.PEACE &&
        header.displayType != DisplayType.VACATION) {

        // Init troops
        val troops = mutableMapOf<Int, Int>()

        // until excludes 12, so troop ids 1 through 11 are set to -1. In the grid, negative
        // originals show the hide text. In moduleIconId they count as unknown units, so fight
        // reports get the no-info icon. The same map serves as both original and lost counts; its
        // lost sum is -11, so no red loss line appears.
        for (i in 1 until 12) {
            troops[i] = -1
        }

        // Build def module
        builtModules.add(
            ReportModule(
                name = "${ReportModuleName.TROOPS}/${ReportModuleSubName.SUBNAME_DEFENDER}",

                body = ReportModule.Body(
                    originalTroops = troops,

                    tribeId = header.destTribeId,

                    playerName  = header.destPlayerName,

                    lostTroops = troops
                )
            )
        )
    }

    return builtModules
}

// ---------------------------------------------------------------------------
// Troops data resolution
//
// Derives the originalTroops, lostTroops, and tribeId from
// header + body + selected module.
// ---------------------------------------------------------------------------
private fun troopsData(
    selectedModule: ReportModule?,
    header: ReportHeader,
    body: ReportBody
): Triple<Map<Int, Int>, Map<Int, Int>, Int> {
    // Each branch below sets only some of these. Any value left null falls back at the end to an
    // empty map or tribe 0.
    var originalTroops: Map<Int, Int>? = null
    var lostTroops: Map<Int, Int>? = null
    var tribeId: Int? = null

    when (header.displayType) {
        // Support and troop-release reports use the body's own counts and show no losses.
        DisplayType.SUPPORT,
        DisplayType.TROOP_RELEASE -> {
            originalTroops = body.originalTroops
            tribeId = body.tribeId
        }

        // These types are the ones isSelectable accepts, so their counts come from the user's
        // dropdown choice.
        DisplayType.FIGHT,
        DisplayType.SPY,
        DisplayType.PEACE,
        DisplayType.SUPPORT_ATTACKED -> {
            // Troops come from the selected module
            return selectedModuleData(selectedModule)
        }

        DisplayType.ANIMALS_CAPTURE -> {
            // This uses exact name equality, unlike the substring checks elsewhere. With no
            // capture module, the grid gets empty counts and tribe 0.
            val troopsModule = body.modules?.firstOrNull {
                it.name == ReportModuleName.CAPTURE.toString()
            }
            originalTroops = troopsModule?.body?.originalTroops
            tribeId = troopsModule?.body?.tribeId
        }

        DisplayType.FARMLIST_RAID,
        DisplayType.FARMLIST_RAID_COMPLETE -> {
            // Sum up troop counts from all targets
            val sentTroops = mutableMapOf<Int, Int>()
            // Per-id sums across all targets. For example, targets sending {1:10} and {1:5, 2:3}
            // give {1:15, 2:3}; died troops are summed the same way.
            val diedTroops = mutableMapOf<Int, Int>()

            body.targets?.forEach { target ->
                target.sentTroops.forEach { (id, count) ->
                    sentTroops[id] = (sentTroops[id] ?: 0) + count
                }
                target.diedTroops.forEach { (id, count) ->
                    diedTroops[id] = (diedTroops[id] ?: 0) + count
                }
            }

            originalTroops = sentTroops
            lostTroops = diedTroops
            // The tribe comes from the sending side, since a farm list shows the sender's troops.
            tribeId = body.sourceTribeId
        }

        DisplayType.VACATION -> {
            // This split mirrors isSelectable: arrived support uses the body's counts, and any
            // other vacation report reads the selected module.
            if (header.notificationType == NotificationType.REPORT_SUPPORT_ARRIVED.type) {
                originalTroops = body.originalTroops
                tribeId = body.tribeId
            } else {
                return selectedModuleData(selectedModule)
            }
        }

        else -> { /* no updates */ }
    }

    // Other display types reach here with nothing set and render an empty grid for tribe 0.
    return Triple(
        originalTroops ?: emptyMap(),
        lostTroops ?: emptyMap(),
        tribeId ?: 0
    )
}

private fun selectedModuleData(selectedModule: ReportModule?): Triple<Map<Int, Int>, Map<Int, Int>, Int> {
    // With no selection, the grid shows every troop as undefined with no losses.
    val module = selectedModule ?: return Triple(
        emptyMap(),
        emptyMap(),
        0
    )
    // Trapped counts replace the originals only for the renamed trapped copy. Its loss map is
    // empty, so the grid shows no red line for it.
    return if (module.body.trappedTroops != null && module.name.contains(
            ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED.toString()
        )
    ) {
        Triple(
            module.body.trappedTroops,
            emptyMap(),
            module.body.tribeId ?: 0
        )
    } else {
        Triple(
            module.body.originalTroops ?: emptyMap(),
            module.body.lostTroops ?: emptyMap(),
            module.body.tribeId ?: 0
        )
    }
}

/**
 * Returns a name only for wounded modules that carry a playerId. Otherwise it returns null, and
 * the dropdown title fills the player placeholder with an empty string.
 */
private fun woundedPlayerName(
    module: ReportModule,
    originalPlayerNames: Map<Int, NameService.Name.Player>,
    loca: Loca.LocaInstance
): String? {
    if (!module.name.contains(ReportModuleName.WOUNDED.toString())) return null
    val playerId = module.body.playerId ?: return null
    return originalPlayerNames[playerId]?.getDisplayName(loca)
}

private fun isSelectable(header: ReportHeader): Boolean = when (header.displayType) {
    DisplayType.FIGHT,
    DisplayType.SPY,
    DisplayType.PEACE,
    DisplayType.SUPPORT_ATTACKED -> true
    // Vacation reports are selectable unless they are support-arrived notifications. This matches
    // the branch in troopsData.
    DisplayType.VACATION -> header.notificationType != NotificationType.REPORT_SUPPORT_ARRIVED.type
    else -> false
}

// ---------------------------------------------------------------------------
// Troops grid
// ---------------------------------------------------------------------------
//
// A 2-column grid: troops with even index on the left, odd index on the right.

@Composable
fun ReportBodyTroopsGrid(
    originalTroops: Map<Int, Int>,
    lostTroops: Map<Int, Int>,
    tribeId: Int,
    modifier: Modifier = Modifier
) {
    // Determine max troop ID: 10 for Natars and Nature, 11 otherwise.
    val maxId = if ((tribeId == TravianConstants.TribeId.NATARS.type) || (tribeId == TravianConstants.TribeId.NATURE.type)) {
        10
    } else {
        11
    }

    // Check if any troops were lost
    val troopsLost = lostTroops.isNotEmpty() && lostTroops.values.sum() > 0

    // Unconditionally preprocess troops data
    val troopsData = mutableListOf<TroopData>()

    // Every id from 1 to maxId produces one cell, even when absent from the maps. Ids above maxId
    // are ignored.
    for (troopId in 1..maxId) {
        val originalTroopCount = originalTroops[troopId]

        // Classification: a positive count becomes Default, a negative one Unknown, and zero or
        // absent becomes Undefined. For example, {1:5, 2:0, 3:-1} gives Default(5), Undefined,
        // Unknown, and Undefined for ids 4 and up.
        val troops = when {
            originalTroopCount != null && originalTroopCount > 0 -> {
                OriginalTroops.Default(originalTroops[troopId]!!)
            }
            originalTroopCount != null -> {
                if (originalTroopCount < 0) {
                    OriginalTroops.Unknown
                } else {
                    OriginalTroops.Undefined
                }
            }
            else -> {
                OriginalTroops.Undefined
            }
        }

        // A missing loss counts as 0, and the cell then prints an empty loss line.
        val lostTroopCount = lostTroops[troopId] ?: 0
        // Only positive original counts keep full opacity. Zero, missing and negative counts draw
        // the cell at half alpha.
        val originalTroopCountPositive = (originalTroops[troopId] ?: 0) > 0

        troopsData.add(
            TroopData(troopId, troops, lostTroopCount, originalTroopCountPositive)
        )
    }

    // Render grid — two columns
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
    ) {
        // The index is troopId minus 1, so the left column holds ids 1, 3, 5, 7, 9 and, for maxId
        // 11, also 11.
        Column(modifier = Modifier.weight(1f)) {
            // Even-indexed troops
            troopsData.forEachIndexed { index, troopData ->
                if (index % 2 == 0) {
                    // Puts a gap above every left cell except the first.
                    if (index > 0) {
                        Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                    }
                    ReportBodyTroopsGridItem(troopData.troopId, troopData.originalTroops, troopData.count, troopsLost, tribeId, troopData.positive, modifier = Modifier.fillMaxWidth())
                }
            }
        }

        Spacer(modifier = Modifier.width(LayoutValues.smallSpacing))

        Column(modifier = Modifier.weight(1f)) {
            // Odd-indexed troops
            troopsData.forEachIndexed { index, troopData ->
                if (index % 2 != 0) {
                    // The first right cell has index 1, so index > 1 skips the gap above it and
                    // both columns start level.
                    if (index > 1) {
                        Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                    }
                    ReportBodyTroopsGridItem(troopData.troopId, troopData.originalTroops, troopData.count, troopsLost, tribeId, troopData.positive, modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}

/**
 * A single troop cell in the grid: unit icon, count and, if troops were lost,
 * the lost count in red.
 */
@Composable
private fun ReportBodyTroopsGridItem(
    troopId: Int,
    troops: OriginalTroops,
    troopCount: Int,
    troopsLost: Boolean,
    tribeId: Int,
    positive: Boolean,
    modifier: Modifier = Modifier
) {
    val borderColor = colorResource(id = R.color.default_grey)

    Row(
        modifier = modifier
            .then(Modifier.border(1.dp, borderColor).padding(LayoutValues.smallSpacing))
            .alpha(
                alpha = if (positive) 1.0F else 0.5F
            )
    ) {
        val context = LocalContext.current as Context
        // The unit icon depends on both tribe and troop id, so the same id draws a different unit
        // for each tribe.
        StableImage(
            resId = UnitModelHelper.getUnitIconDrawableId(
                context,
                tribeId,
                troopId
            ),
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.sendtroops_icon_size)),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(LayoutValues.mediumSpacing))

        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = when (troops) {
                    is OriginalTroops.Default -> TravianNumberFormat.Format.format(troops.troops)
                    // Undefined shows a localized string resource, while Unknown shows
                    // ReportHideText.
                    OriginalTroops.Undefined -> stringResource(2131957543)
                    OriginalTroops.Unknown -> stringResource(R.string.ReportHideText)
                },
                fontWeight = FontWeight.Bold
            )

            // When any troop in the grid was lost, every cell gets a second line. It is blank
            // where this troop's loss is 0; for example, a loss of 7 prints the formatted value of
            // -7.
            if (troopsLost) {
                Text(
                    text = if (troopCount > 0) TravianNumberFormat.Format.format(-troopCount) else "",
                    color = colorResource(id = R.color.font_red_negative)
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Troops spinner / dropdown
// ---------------------------------------------------------------------------

@Composable
private fun ReportItemBodyTroopsSpinner(
    header: ReportHeader,
    modules: List<ReportModule>,
    selectedModule: ReportModule,
    originalPlayerNames: Map<Int, NameService.Name.Player>,
    loca: Loca.LocaInstance,
    onModuleSelected: (ReportModule) -> Unit,
    modifier: Modifier = Modifier
) {
    // Local open state. Clicking the button opens it, and dismissing or choosing an item closes
    // it.
    var expanded by remember { mutableStateOf(false) }
    // The raw notification value is mapped once and passed to every item, where it only affects
    // the icon of spy reports.
    val notificationType = NotificationType.fromValue(header.notificationType)

    Box(
        modifier = modifier
    ) {
        // Closed state: show the selected item
        val displayType = header.displayType
        // The closed button shows the currently selected module, with the same title and icon it
        // has in the open list.
        val originalPlayerName = woundedPlayerName(
            selectedModule,
            originalPlayerNames,
            loca
        )

        TravianSelectionButton(
            onClick = { expanded = true },
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            ReportItemBodyTroopsSpinnerItem(
                module = selectedModule,
                displayType = displayType,
                notificationType = notificationType,
                loca = loca,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = LayoutValues.smallSpacing),
                originalPlayerName = originalPlayerName
            )
        }

        // Open state: list all items
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            // Every module is listed, including the selected one. A click hands the module to the
            // parent, whose state change makes troopsData run again.
            modules.forEach { module ->
                DropdownMenuItem(
                    onClick = {
                        onModuleSelected(module)
                        expanded = false
                    }
                ) {
                    val originalPlayerName = woundedPlayerName(
                        module,
                        originalPlayerNames,
                        loca
                    )
                    ReportItemBodyTroopsSpinnerItem(
                        module = module,
                        displayType = displayType,
                        notificationType = notificationType,
                        loca = loca,
                        originalPlayerName = originalPlayerName
                    )
                }
            }
        }
    }
}

/**
 * Shared spinner item layout used in both closed and expanded states.
 * Shows an icon (if applicable) + title text.
 */
@Composable
private fun ReportItemBodyTroopsSpinnerItem(
    module: ReportModule,
    displayType: DisplayType,
    notificationType: NotificationType,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    originalPlayerName: String? = null
) {
    // Only wounded modules have a name here; every other module's title ignores it.
    val text = originalPlayerName ?: ""

    var name = module.body.playerName
    // With no player name, the title falls back to the localized tribe name found under "Tribe"
    // with the module's tribeId as postfix.
    if (name == null || name.isEmpty()) {
        name = loca.getStringWithPostfix("Tribe", module.body.tribeId)
    }

    // The first substring match wins. Healed and wounded come first because their names also carry
    // role suffixes. The trapped check runs before the defender check, and modules matching
    // nothing get an empty title.
    val title = when {
        module.name.contains(ReportModuleName.HEALED.toString()) -> {
            stringResource(R.string.ReportSurvivedAndHealedFromTheHospitalHeaderText)
        }

        module.name.contains(ReportModuleName.WOUNDED.toString()) -> {
            loca.getString(2131956572, "playerName", text)
        }

        module.name.contains(ReportModuleSubName.SUBNAME_ATTACKER.toString()) -> {
            "${stringResource(R.string.Attack)}: $name"
        }

        module.name.contains(ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED.toString()) -> {
            loca.getString(2131956473, "playerID", name)
        }

        module.name.contains(ReportModuleSubName.SUBNAME_DEFENDER.toString()) -> {
            "${stringResource(R.string.Defence)}: $name"
        }

        module.name.contains(ReportModuleSubName.SUBNAME_SUPPORTER.toString()) -> {
            "${stringResource(R.string.Support)}: $name"
        }

        // Tribe summary modules get the same label as supporters.
        module.name.contains(ReportModuleSubName.SUBNAME_TRIBE_SUMMARY.toString()) -> {
            "${stringResource(R.string.Support)}: $name"
        }

        else -> ""
    }

    // The icon is resolved from loss and count states separately from the title.
    val iconId = moduleIconId(module, displayType, notificationType)

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // Without an icon, the spacer is skipped too, so the title starts at the row's edge.
        if (iconId != null) {
            StableImage(
                resId = iconId,
                modifier = Modifier.size(LayoutValues.tileHeight)
            )
            Spacer(modifier = Modifier.width(LayoutValues.smallSpacing))
        }

        Text(text = title, modifier = Modifier.weight(1F))
    }
}

// ---------------------------------------------------------------------------
// Icon resolution
// ---------------------------------------------------------------------------

private fun lostIconId(displayType: DisplayType, lostNotAllUnits: Boolean, lostUnits: Boolean): Int? {
    // Checks run in order: survivors left after losses, then any losses, then no losses. Only
    // fight, support-attacked and spy reports have icons; every other type gets none.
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

private fun reportIconId(
    displayType: DisplayType,
    notificationType: NotificationType,
    unitsUnknown: Boolean,
    lostNotAllUnits: Boolean,
    lostUnits: Boolean,
    troopSumBigger: Boolean
): Int? {
    // For fight reports, unknown units take priority over loss states, and the positive-count flag
    // matters only when nothing was lost. Spy icons depend only on the notification type and
    // ignore the flags.
    return when (displayType) {
        DisplayType.FIGHT,
        DisplayType.SUPPORT_ATTACKED -> if (unitsUnknown) {
            R.drawable.ic_report_noinfo
        } else if (lostNotAllUnits) {
            R.drawable.ic_report_type_5
        } else if (lostUnits) {
            R.drawable.ic_report_type_6
        } else if (troopSumBigger) {
            R.drawable.ic_report_type_4
        } else {
            R.drawable.ic_report_type_7
        }

        DisplayType.SPY -> when (notificationType) {
            NotificationType.REPORT_SPY_FAILURE -> R.drawable.ic_report_noinfo
            NotificationType.REPORT_SPY_SUCCESS_UNDETECTED -> R.drawable.ic_report_type_6
            NotificationType.REPORT_SPY_DEFENDED -> R.drawable.ic_report_type_4
            else -> R.drawable.ic_report_type_5
        }

        else -> null
    }
}

private fun NameService.Name.Player.getDisplayName(loca: Loca.LocaInstance): String =
    if (isDeleted) loca.getString(2131952947) else name

/**
 * Returns the drawable resource ID for the icon of a module in the spinner,
 * or null if no icon should be shown.
 */
private fun moduleIconId(
    module: ReportModule,
    displayType: DisplayType,
    notificationType: NotificationType
): Int? {
    // Any units lost or trapped
    var lostUnits =
        module.body.lostTroops?.let { lostTroops -> lostTroops.keys.any { (lostTroops[it] ?: 0) > 0 } } ?: false
    // Trapped troops count as a loss only when no lost count is positive.
    if (!lostUnits) {
        lostUnits =
            module.body.trappedTroops?.let { trapped -> trapped.keys.any { trapped[it]!! > 0 } } ?: false
    }

    // Some troop type has survivors left
    val lostNotAllUnits = module.body.originalTroops?.keys?.any { key ->
        val troopCount = module.body.originalTroops[key] ?: return@any false
        // Types with no or negative original count never count as having survivors.
        if (troopCount <= 0) return@any false
        // Survivors count only when something was lost, so a module with no losses never takes the
        // partial-loss icon.
        if (!lostUnits) return@any false
        val lost = module.body.lostTroops?.get(key)
        val trapped = module.body.trappedTroops?.get(key)
        // Example: 10 sent, 4 lost and 3 trapped gives 10 > 7, so survivors remain. With 7 lost
        // and 3 trapped, 10 > 10 is false.
        troopCount > (lost ?: 0) + (trapped ?: 0)
    } ?: false

    // Determine additional icon states
    var hasNegativeTroops = false
    var hasLoot = false

    // The loop stops at the first negative count. hasLoot is true only if a positive count came
    // before it in map order; the placeholder defender, with all counts at -1, sets only
    // hasNegativeTroops.
    for (troopCount in module.body.originalTroops?.values ?: emptySet()) {
        if (troopCount < 0) {
            hasNegativeTroops = true
            break
        } else if (troopCount > 0) {
            hasLoot = true
        }
    }

    var iconId: Int? = null

    // Healed and wounded names are checked first because their role suffix overrides the other
    // subnames. Attack names and trapped copies use loss icons, while defender, supporter and
    // summary names use report icons.
    when {
        module.name.contains(ReportModuleName.HEALED.toString()) ||
                module.name.contains(ReportModuleName.WOUNDED.toString()) -> {
            // Icon depends on the own role
            iconId = when {
                module.name.contains(ReportModuleSubName.CUSTOM_SUBNAME_ATTACKER.toString()) -> {
                    lostIconId(displayType, lostNotAllUnits, lostUnits)
                }

                module.name.contains(ReportModuleSubName.CUSTOM_SUBNAME_DEFENDER.toString()) -> {
                    reportIconId(displayType, notificationType, hasNegativeTroops, lostNotAllUnits, lostUnits, hasLoot)
                }

                else -> {
                    // Healed or wounded modules without a role suffix, because the own role
                    // matched neither role, show no icon.
                    null
                }
            }
        }

        module.name.contains(ReportModuleSubName.SUBNAME_ATTACKER.toString()) ||
                module.name.contains(ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED.toString()) -> {
            iconId = lostIconId(displayType, lostNotAllUnits, lostUnits)
        }

        module.name.contains(ReportModuleSubName.SUBNAME_DEFENDER.toString()) ||
                module.name.contains(ReportModuleSubName.SUBNAME_SUPPORTER.toString()) ||
                module.name.contains(ReportModuleSubName.SUBNAME_TRIBE_SUMMARY.toString()) -> {
            iconId = reportIconId(displayType, notificationType, hasNegativeTroops, lostNotAllUnits, lostUnits, hasLoot)
        }
    }

    return iconId
}
