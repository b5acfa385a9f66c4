/*
 * Renders the loot section of a report as a titled content box whose title and body both depend on
 * the report header's display type. Trade, fight and spy reports each show one resource table,
 * read from a different field of the report body. Adventure reports split their loot in two.
 * Resource loot is summed into a single table, and silver, troop, equipment and consumable loot is
 * drawn one row per entry by the private row composable. Labels come either from Android string
 * resources or from the Loca instance passed down to each row.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.AdventureDisplayType
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTable
import com.telvinex.traviankingdoms.util.reduceOrDefault
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Draws one non-resource loot entry as a fixed-size icon box followed by a text label. The icon
 * and the label are picked from the same loot type, so a type that has an icon always has a
 * matching label.
 */
@Composable
private fun ReportBodyBountyRemainingLoot(loot: ReportBody.Loot, instance: Loca.LocaInstance, modifier: Modifier) {
    val context = LocalContext.current
    val type = AdventureDisplayType.optFromValue(loot.type)

    // count stays 0 unless the amount exists and is an integer, and any count of 0 or 1 shows no
    // badge.
    var count = 0
    val amount = loot.amount
    if (amount != null && amount.isInteger) count = amount.asInteger

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The white box with a grey border stacks the centered icon and, for counts above one, a
        // translucent count strip along its bottom edge.
        Box(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.loot_item_size))
                .background(Color(255, 255, 255))
                .border(LayoutValues.tinySpacing, Color(186, 186, 186))
        ) {
            // Unknown or unmapped types fall through to the spinner drawable, so the box always
            // has an image.
            val painter = when {
                type == AdventureDisplayType.LOOT_TYPE_SILVER -> {
                    painterResource(id = R.drawable.ic_card_game_silver)
                }
                type == AdventureDisplayType.LOOT_TYPE_TROOPS -> {
                    // A null subType is treated as unit id 0, and the same id is split into a
                    // tribe id and a unit number to look up the icon.
                    val tribeId = TroopsModelHelper.tribeIdFromUnitId(loot.subType ?: 0)
                    val unitIndex = TroopsModelHelper.idToUnitNr(loot.subType ?: 0)
                    val unitIv = UnitModelHelper.getUnitIconDrawableId(context, tribeId, unitIndex)
                    painterResource(id = unitIv)
                }
                type == AdventureDisplayType.LOOT_TYPE_EQUIPMENT || type == AdventureDisplayType.LOOT_TYPE_CONSUMABLE -> {
                    val resourceName =
                        HeroModelHelper.getHeroItemImageResourceName(null, loot.subType)
                    // Resources.getIdentifier returns 0 when no drawable has that name. Together
                    // with a null resource name, that 0 selects the spinner fallback below.
                    val resId = if (resourceName != null) {
                        context.resources.getIdentifier(
                            resourceName,
                            "drawable",
                            context.packageName
                        )
                    } else 0
                    if (resId != 0) {
                        painterResource(id = resId)
                    } else {
                        painterResource(id = R.drawable.spinner_48_outer_holo)
                    }
                }
                else -> {
                    painterResource(id = R.drawable.spinner_48_outer_holo)
                }
            }

            Image(painter = painter, contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize()
                    .padding(LayoutValues.extraSmallSpacing),
                contentScale = ContentScale.FillHeight
            )

            // For example, count 1 shows only the icon, while count 3 adds a strip with 3
            // formatted by TravianNumberFormat.Format_1.
            if (count > 1) {
                Text(
                    text = TravianNumberFormat.Format_1.format(count),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Color(0xE0FFFFFF))
                        .padding(bottom = LayoutValues.tinySpacing),
                    textAlign = TextAlign.Center
                )
            }
        }
        Spacer(Modifier.width(LayoutValues.smallSpacing))
        // Troops and hero items look up localized text by a key prefix plus the subType postfix.
        // Any other type gets an empty label.
        val lootType = when {
            type == AdventureDisplayType.LOOT_TYPE_SILVER -> stringResource(id = R.string.UI_28_J_UserCoins)
            type == AdventureDisplayType.LOOT_TYPE_TROOPS -> instance.getStringWithPostfix("Troop", loot.subType)
            type == AdventureDisplayType.LOOT_TYPE_EQUIPMENT || type == AdventureDisplayType.LOOT_TYPE_CONSUMABLE -> instance.getStringWithPostfix("Hero_Item", loot.subType)
            else -> {""}
        }
        // weight(1f) gives the label all the row width left after the icon box and the spacer.
        Text(
            text = lootType,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
fun ReportItemBodyBounty(
    reportHeader: ReportHeader,
    reportBody: ReportBody,
    loca: Loca.LocaInstance, modifier: Modifier = Modifier,
) {
    // Display types without their own branch get the generic reports title, and the body below
    // leaves their box empty.
    val title = when (reportHeader.displayType) {
        DisplayType.ADVENTURE -> stringResource(id = R.string.UI_67_HU_NEWItems)
        DisplayType.FIGHT -> stringResource(id = R.string.UI_122_J_Bounty)
        DisplayType.TRADE, DisplayType.SPY -> stringResource(id = R.string.UI_43_J_Resources)
        else -> stringResource(id = R.string.UI_4_J_Reports)
    }
    // The when inside the box has to cover the same display types as the title, or a report shows
    // a title with no content.
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = title,
    ) {
        when (reportHeader.displayType) {
            DisplayType.TRADE -> {
                // A trade report with null resources still draws a table, built from empty
                // resources.
                TravianInfoTable(
                    resources = reportBody.resources ?: Resources.createEmptyResources(),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            DisplayType.ADVENTURE -> {
                val loot = reportBody.loot ?: emptyList()
                // Resource loot is summed into one table, all other loot is listed item by item
                val bounty = loot.filter { (AdventureDisplayType.optFromValue(it.type) == AdventureDisplayType.LOOT_TYPE_RESOURCES) }
                // Loot of any type that is neither resources nor one of these four appears in
                // neither list and is not shown.
                val items = loot.filter { (AdventureDisplayType.optFromValue(it.type) == AdventureDisplayType.LOOT_TYPE_SILVER) || (AdventureDisplayType.optFromValue(it.type) == AdventureDisplayType.LOOT_TYPE_TROOPS) || (AdventureDisplayType.optFromValue(it.type) == AdventureDisplayType.LOOT_TYPE_EQUIPMENT) || (AdventureDisplayType.optFromValue(it.type) == AdventureDisplayType.LOOT_TYPE_CONSUMABLE) }

                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
                    if (bounty.isNotEmpty()) {
                        // Each resource entry's amount must be non-null, or the non-null assertion
                        // throws. The entries are folded pairwise with add, so entries A, B and C
                        // become A.add(B).add(C). The empty default is never reached, because the
                        // list is checked to be non-empty first.
                        val count = bounty.map { it.amount!!.asResources }.reduceOrDefault(
                            Resources.createEmptyResources()
                        ) { res1, res2 ->
                            res1.add(
                                res2
                            )
                        }
                        TravianInfoTable(
                            resources = count,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // The divider line with spacing on both sides is drawn only when both a
                    // resource table and item rows are present.
                    if (bounty.isNotEmpty() && items.isNotEmpty()) {
                        Spacer(Modifier.height(LayoutValues.extraSmallSpacing))
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(colorResource(R.color.default_grey)))
                        Spacer(Modifier.height(LayoutValues.extraSmallSpacing))
                    }
                    if (items.isNotEmpty()) {
                        items.forEachIndexed { i, it ->
                            ReportBodyBountyRemainingLoot(loot = it, instance = loca, modifier = Modifier.fillMaxWidth())
                            // Spacers go only between rows. With three items, spacers follow index
                            // 0 and 1 but not index 2.
                            if (i < items.size - 1) Spacer(
                                modifier = Modifier.height(
                                    LayoutValues.extraSmallSpacing
                                )
                            )
                        }
                    }
                }
            }
            DisplayType.FIGHT -> {
                // Fight reports show the bounty field instead of resources, falling back to empty
                // resources when it is null.
                TravianInfoTable(
                    resources = reportBody.bounty ?: Resources.createEmptyResources(),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            DisplayType.SPY -> {
                // Spy reports require the module list to hold a module whose name equals
                // ReportModuleName.SPY's string form and whose body has resources. Otherwise first
                // or the non-null assertions throw.
                TravianInfoTable(
                    resources = reportBody.modules!!.first { it.name == ReportModuleName.SPY.toString() }.body.resources!!,
                    modifier = Modifier.fillMaxWidth(),
                )            }
            else -> {
            }
        }
    }
}
