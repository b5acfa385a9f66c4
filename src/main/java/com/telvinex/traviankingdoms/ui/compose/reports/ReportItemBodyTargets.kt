/*
 * Renders the targets section of a report: a titled box holding one card per target, each with an
 * outcome icon, a clickable village label, sent and lost troop counts, an optional loot summary
 * with a per-resource breakdown, and the arrival time. reportItemBodyTargets walks the target
 * list, finds each destination village's name in the supplied map, and hands each target to the
 * private reportItemBodyTarget. Clicks on a village label go back to the caller's callback with
 * the village id and the coordinates derived from it. The Loca instance is used only to build the
 * loot text.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTable
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableItemData
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableText
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxLayout
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.modifier.withCardBackground
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.util.areOnMap
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.getSum
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService
import java.text.DateFormat
import java.util.Date

/**
 * Public entry point; the title comes from a string resource and the list is drawn inside the
 * box's content slot.
 */
@Composable
fun reportItemBodyTargets(
    targets: List<ReportBody.Targets>,
    villageNames: Map<Int, NameService.Name.Village>,
    loca: Loca.LocaInstance,
    onVillageNameClicked: (v: IBaseReportViewModel.Village) -> Unit,
    modifier: Modifier = Modifier
) = contentBoxWithHeaderText(
    modifier = modifier,
    headerText = stringResource(id = R.string.common_text_targets),
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A target whose destVillageId has no entry in villageNames gets a placeholder village
        // with that destVillageId, an empty name and false as its third argument, so every target
        // still produces a card.
        targets.forEachIndexed { idx, it ->
            val village = villageNames[it.destVillageId] ?: NameService.Name.Village(it.destVillageId, "", false)

            // Each card spans the full width; the index is only used to decide on the trailing
            // spacer.
            reportItemBodyTarget(
                it,
                village,
                loca,
                onVillageNameClicked,
                Modifier.fillMaxWidth()
            )

            // Spacers go only between cards, never after the last: three targets get two spacers,
            // one target gets none, and an empty list draws nothing.
            if (idx < targets.size - 1)
                Spacer(modifier = Modifier.height(LayoutValues.extraSmallSpacing))
        }
    }
}

@Composable
private fun reportItemBodyTarget(
    targets: ReportBody.Targets,
    village: NameService.Name.Village,
    loca: Loca.LocaInstance,
    onVillageNameClicked: (v: IBaseReportViewModel.Village) -> Unit,
    modifier: Modifier = Modifier
) {
    // The outcome icon compares summed died troops with summed sent troops: sent 10 and died 0
    // gives type 1, died 4 gives type 2, died 10 (or more) gives type 3. The null branch is
    // reached only when the died sum is negative, and then no icon is drawn.
    val resType = when {
        targets.diedTroops.getSum() == 0 -> R.drawable.ic_report_type_1
        targets.diedTroops.getSum() > 0 && targets.diedTroops.getSum() < targets.sentTroops.getSum() -> R.drawable.ic_report_type_2
        targets.diedTroops.getSum() > 0 && targets.diedTroops.getSum() >= targets.sentTroops.getSum() -> R.drawable.ic_report_type_3
        else -> null
    }

    // Coordinates are derived from the village id even when a valid name exists, because they are
    // also part of the click payload.
    val coords = id2Coord(village.villageId)
    // A valid village shows its name; otherwise the label becomes "[x|y]" when the coordinates are
    // on the map, e.g. "[12|-5]", and falls back to the raw name otherwise, which is empty for the
    // placeholder.
    val villageName = when {
        village.isValid -> village.name
        coords.areOnMap() -> "[${coords.x}|${coords.y}]"
        else -> village.name
    }

    // contentBoxLayout takes separate title and body slots; the title row holds the icon and the
    // village link.
    contentBoxLayout(
        modifier = modifier,
        headerContent = {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The leading spacer and the icon are added together, so a null icon also removes
                // the gap before the label.
                if (resType != null) {
                    Spacer(modifier = Modifier.width(LayoutValues.smallSpacing))
                    StableImage(
                        resId = resType,
                        modifier = Modifier.size(size = LayoutValues.xLargeSpacing),
                    )
                }
                // weight(1f) lets the label take all the row width left after the icon. Because
                // clickable comes before padding, the padded area around the text also responds to
                // taps.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // The callback receives the id and coordinates exactly as computed
                            // above, including for a placeholder village.
                            onVillageNameClicked(
                                IBaseReportViewModel.Village(
                                    village.villageId,
                                    coords
                                )
                            )
                        }
                        .padding(start = 8.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
                    text = villageName,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.clickable_text_link),
                )
            }
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // send and loss count
                TravianInfoTable(
                    itemData = listOf(
                        TravianInfoTableItemData(
                            icon = R.drawable.secretsociety_troopsprovided_small_flat_black,
                            text = TravianInfoTableText.CharSequence("${targets.sentTroops.getSum()}")
                        ),
                        TravianInfoTableItemData(
                            icon = R.drawable.secretsociety_troopslost_small_flat_black,
                            text = TravianInfoTableText.CharSequence("${targets.diedTroops.getSum()}")
                        ),
                    ),
                    modifier = Modifier.fillMaxWidth()
                )

                // loot
                if (targets.lootedRes.isNotEmpty()) {
                    // This block runs only when lootedRes has at least one entry, so targets
                    // without loot data show no loot row at all.
                    Spacer(modifier = Modifier.height(LayoutValues.extraSmallSpacing))

                    // Inside the density scope, 2.toDp() converts 2 pixels to dp, so this padding
                    // stays 2 physical pixels on any screen density.
                    with(LocalDensity.current) {
                        val horzPad = 2.toDp()
                        val vertPad = 2.toDp()
                        val nfmt = TravianNumberFormat.Format_1

                        // Two paddings stack: 2 px on start, top and end (none at the bottom),
                        // then 4 dp on every side inside the card background.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .withCardBackground()
                                .padding(start = horzPad, top = vertPad, end = horzPad)
                                .padding(4.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(id = R.string.common_text_loot),
                                modifier = Modifier.weight(1f)
                            )
                            // The carry icon sits between the weighted "loot" label and the amount
                            // text, so it is pushed to the end of the row.
                            StableImage(resId = R.drawable.ic_carry)
                            Spacer(modifier = Modifier.width(LayoutValues.tinySpacing))
                            // The localized template gets named arguments: "amount" is the summed
                            // loot and "total" is the carry capacity, both formatted with the same
                            // number format.
                            Text(
                                text = loca.getString(
                                    R.string.too_format_loot,
                                    "amount", nfmt.format(targets.lootedResSum),
                                    "total", nfmt.format(targets.carryCapacity)
                                )
                            )
                        }

                        Spacer(modifier = Modifier.height(LayoutValues.extraSmallSpacing))

                        // The per-resource grid appears only if some resource value is above zero;
                        // a map whose values are all zero shows just the summary row.
                        if (targets.lootedRes.values.any { loot -> loot > 0 }) {
                            TravianInfoTable(
                                itemData = listOf(
                                    TravianInfoTableItemData(
                                        icon = R.drawable.ic_wood,
                                        text = TravianInfoTableText.CharSequence(
                                            nfmt.format(targets.lootedRes[Resources.ResourcesType.WOOD])
                                        )
                                    ),
                                    TravianInfoTableItemData(
                                        icon = R.drawable.ic_clay,
                                        text = TravianInfoTableText.CharSequence(
                                            nfmt.format(targets.lootedRes[Resources.ResourcesType.CLAY])
                                        )
                                    ),
                                    TravianInfoTableItemData(
                                        icon = R.drawable.ic_iron,
                                        text = TravianInfoTableText.CharSequence(
                                            nfmt.format(targets.lootedRes[Resources.ResourcesType.IRON])
                                        )
                                    ),
                                    TravianInfoTableItemData(
                                        icon = R.drawable.ic_crop,
                                        text = TravianInfoTableText.CharSequence(
                                            nfmt.format(targets.lootedRes[Resources.ResourcesType.CROP])
                                        )
                                    ),
                                ),
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }

                // The spacer before the arrival time is drawn whether or not the loot block was
                // shown.
                Spacer(modifier = Modifier.height(LayoutValues.extraSmallSpacing))

                // arrivalTime.time is passed to Date as epoch milliseconds;
                // DateFormat.getInstance() formats it as a short date and time in the device's
                // default locale and time zone.
                Text(
                    text = DateFormat.getInstance().format(Date(targets.arrivalTime.time)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = LayoutValues.extraSmallSpacing,
                            end = LayoutValues.extraSmallSpacing,
                            top = LayoutValues.tinySpacing,
                            bottom = LayoutValues.tinySpacing,
                        )
                )
            }
        }
    )
}
