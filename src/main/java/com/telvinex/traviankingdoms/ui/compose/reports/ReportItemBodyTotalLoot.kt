/*
 * Draws the total-loot section of a report. The header shows the summed looted amount over the
 * summed carrying capacity of all targets. Below it, a grid has one row per resource with the loot
 * added up across targets. renderTotalLoot computes the header sums itself and gets the grid rows
 * from createLootItems, which folds every target's looted resources together through addResources
 * and formats the four totals.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTable
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableItemData
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableText
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxLayout
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.reduceOrDefault

@Composable
fun renderTotalLoot(reportBody: ReportBody, loca: Loca.LocaInstance, modifier: Modifier = Modifier) {
    // Both sums run over the same target list. Because of the !!, this section must only be
    // rendered for a report whose targets are set, or a NullPointerException is thrown. For
    // example, targets looting 300 and 200 with capacities 500 and 400 give lootedSum 500 and
    // carryCapacitySum 900.
    val lootedSum = reportBody.targets!!.sumOf { it.lootedResSum }
    val carryCapacitySum = reportBody.targets!!.sumOf { it.carryCapacity }
    contentBoxLayout(
        modifier = modifier,
        headerContent = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Weight 1f lets the title take all the width left after the star icon, keeping
                // the icon at the right edge. The text is the localized title followed by the
                // sums, e.g. (500/900).
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
                    text = "${loca.getString(R.string.ReportTypeTotalLoot)} (${lootedSum}/${carryCapacitySum})",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                StableImage(
                    resId = com.telvinex.traviankingdoms.R.drawable.ic_levelup_star,
                    modifier = Modifier.size(LayoutValues.xLargeSpacing)
                )
                Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
            }
        },
        content = {
            TravianInfoTable(createLootItems(reportBody))
        }
    )
}

/**
 * This public entry for the grid rows only forwards to createLootTableItems.
 */
fun createLootItems(body: ReportBody): List<TravianInfoTableItemData> {
    return createLootTableItems(reportBody = body)
}

private fun createLootTableItems(reportBody: ReportBody): List<TravianInfoTableItemData> {
    // Unlike the header, this tolerates missing targets: a null list falls through the elvis to
    // Resources(null). Otherwise the targets' lootedRes values are combined pairwise through
    // addResources into one total.
    val totalResources = reportBody.targets?.map { it.lootedRes }?.reduceOrDefault(Resources(null), ::addResources) ?: Resources(null)
    val nf = TravianNumberFormat.Format_1

    // Rows are always in the fixed order wood, clay, iron, crop. Each pairs the resource icon with
    // that resource's total formatted by Format_1.
    return listOf(
        TravianInfoTableItemData(
            icon = com.telvinex.traviankingdoms.R.drawable.ic_wood,
            text = TravianInfoTableText.CharSequence(nf.format(totalResources[Resources.ResourcesType.WOOD]))
        ),
        TravianInfoTableItemData(
            icon = com.telvinex.traviankingdoms.R.drawable.ic_clay,
            text = TravianInfoTableText.CharSequence(nf.format(totalResources[Resources.ResourcesType.CLAY]))
        ),
        TravianInfoTableItemData(
            icon = com.telvinex.traviankingdoms.R.drawable.ic_iron,
            text = TravianInfoTableText.CharSequence(nf.format(totalResources[Resources.ResourcesType.IRON]))
        ),
        TravianInfoTableItemData(
            icon = com.telvinex.traviankingdoms.R.drawable.ic_crop,
            text = TravianInfoTableText.CharSequence(nf.format(totalResources[Resources.ResourcesType.CROP]))
        )
    )
}

/**
 * This is the fold step for the reduction above; acc.add(target) becomes the new accumulator.
 */
private fun addResources(acc: Resources, target: Resources): Resources {
    return acc.add(target)
}
