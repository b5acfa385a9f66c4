/*
 * Renders the secondary statistics of a report as a titled content box whose title and rows depend
 * on the header's display type. Spy reports read the SPY module from the body and list scouted
 * defence buildings, treasures and amounts hidden by crannies or treasury. Fight reports list
 * bounty against carry capacity, treasures and stolen goods. Every other type gets a battle-stats
 * title over an empty box. The title choice and the SPY branch repeat the same module lookup and
 * defence test, so changing one means changing the other.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.keyValueText
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca

@Composable
fun ReportItemBodyOtherInfo(
    reportHeader: ReportHeader,
    reportBody: ReportBody,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier
){
    // The title is settled before the box is drawn: a SPY report whose module lists at least one
    // defence entry gets the defenses title, a SPY report with null or empty defence gets the
    // raided title, and every other display type gets battle stats.
    @StringRes val headerStringRes: Int = when (reportHeader.displayType) {
        DisplayType.SPY -> {
            // Requires modules to be non-null and to hold a module whose name equals the SPY
            // enum's string, otherwise the !! or first throws; with duplicates the earliest match
            // wins.
            val module = reportBody.modules!!.first { it.name == ReportModuleName.SPY.toString() }
            if (module.body.defence?.isNotEmpty() == true) {
                R.string.ReportHeaderDefenses
            } else {
                R.string.ReportHeaderRaided
            }
        }
        else -> R.string.ReportHeaderBattleStats
    }

    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = stringResource(id = headerStringRes)
    ) {
        // Only FIGHT and SPY add rows, so any other type leaves the box body empty under its
        // battle-stats title.
        when (reportHeader.displayType) {
            DisplayType.FIGHT -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A null or zero capacity drops the whole bounty row; with bounty 300 and
                    // capacity 500 both numbers are formatted and placed into the amount and total
                    // placeholders of one localized value text.
                    if (reportHeader.capacity != null && reportHeader.capacity!! > 0) {
                        keyValueText(
                            keyText = stringResource(id = R.string.ReportAttackerStatistics_Total),
                            valueText =
                            loca.getString(
                                R.string.ReportAttackerStatistics_Text1,
                                "amount", TravianNumberFormat.Format_1.format(reportHeader.bounty),
                                "total", TravianNumberFormat.Format_1.format(reportHeader.capacity)
                            ),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // Treasures
                    if (reportBody.treasures != null) {
                        // Only a null value is skipped here, so zero treasures still shows as a
                        // row.
                        keyValueText(
                            keyText = stringResource(id = R.string.ReportAttackerStatistics_Treasures),
                            valueText = TravianNumberFormat.Format_1.format(reportBody.treasures),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // Stolen goods
                    if (reportBody.stolenGoods != null) {
                        keyValueText(
                            keyText = stringResource(id = R.string.ReportAttackerStatistics_StolenGoods),
                            valueText = TravianNumberFormat.Format_1.format(reportBody.stolenGoods),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }
            DisplayType.SPY -> {
                // Same lookup as in the title choice, with the same precondition that a SPY module
                // exists.
                val module = reportBody.modules!!.first { it.name == ReportModuleName.SPY.toString() }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (module.body.defence?.isNotEmpty() == true) {
                        // One row per defence entry: the key is a localized name found from the
                        // "Building" prefix and the building type, the value a short level label
                        // with the level in the lvl placeholder.
                        module.body.defence?.forEach { def ->
                            keyValueText(
                                keyText = loca.getStringWithPostfix(
                                    "Building",
                                    def.buildingType.type
                                ),
                                valueText = loca.getString(
                                    R.string.Extra_LevelXShort,
                                    "lvl", TravianNumberFormat.Format.format(def.buildingLevel)
                                ),
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }

                    }
                    // Zero treasures still shows (only negative or null is skipped), unlike the
                    // cranny and treasury rows below, which need a value above zero.
                    if (module.body.treasures != null && module.body.treasures!! >= 0) {
                        keyValueText(
                            keyText = stringResource(id = R.string.ReportAttackerStatistics_Treasures),
                            valueText = TravianNumberFormat.Format_1.format(module.body.treasures!!),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // Crannies
                    if (module.body.hiddenByAllCrannies != null && module.body.hiddenByAllCrannies!! > 0) {
                        keyValueText(
                            keyText = stringResource(id = R.string.ReportDetailSpying_HiddenByCrannies),
                            valueText = TravianNumberFormat.Format_1.format(module.body.hiddenByAllCrannies!!),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    // The treasury row appears only for a positive amount, so zero or null hides
                    // it.
                    if (module.body.hiddenByTreasury != null && module.body.hiddenByTreasury!! > 0) {
                        keyValueText(
                            keyText = stringResource(id = R.string.ReportDetailSpying_HiddenByTreasury),
                            valueText = TravianNumberFormat.Format_1.format(module.body.hiddenByTreasury!!),
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
