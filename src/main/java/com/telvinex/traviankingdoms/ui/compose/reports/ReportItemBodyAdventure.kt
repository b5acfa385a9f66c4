/*
 * Renders the body of an adventure-related report inside a content box headed by the localized
 * adventure title, choosing what to show from the header's display type. Adventure reports list
 * health lost and experience gained. Support reports show a supply text whose icon markup is
 * parsed into an annotated string with inline icons. Trade reports show a duration, and animal
 * capture reports show the total of captured troops. Localized strings come from the passed Loca
 * instance, which fills named placeholders with the given values.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.github.h0tk3y.betterParse.grammar.parseToEnd
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.R.string as S
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.premiumshop.BundleFeatureTextToken
import com.telvinex.traviankingdoms.premiumshop.ShopBundleFeatureTextGrammar
import com.telvinex.traviankingdoms.premiumshop.toAnnotatedString
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.createIconInlineContentFromName
import com.telvinex.traviankingdoms.ui.compose.composables.keyValueAnnotated
import com.telvinex.traviankingdoms.ui.compose.composables.keyValueText
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.reduceOrDefault

/**
 * Reads the header and body without changing them; the caller's modifier goes to the box and to
 * several inner elements as well.
 */
@Composable
fun ReportItemBodyAdventure(
    reportHeader: ReportHeader,
    reportBody: ReportBody,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier
) {
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = loca.getString(S.general_unit_adventure),
    ) {
        // Any display type not listed falls into the empty branch, so the box shows only its
        // header.
        when (reportHeader.displayType) {
            DisplayType.ADVENTURE -> {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null hp counts as 0, so the row appears only for a positive value, and
                    // that value is drawn in the negative red color.
                    if ((reportBody.hp ?: 0) > 0) {
                        keyValueText(
                            keyText = stringResource(id = S.report_body_adventure_health),
                            valueText = loca.getString(
                                S.report_body_adventure_health_lost,
                                "value", reportBody.hp
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.font_red_negative)
                        )
                    }
                    // Same rule as health: a null, zero or negative xp hides the row.
                    if ((reportBody.xp ?: 0) > 0) {
                        keyValueText(
                            keyText = stringResource(id = S.report_body_adventure_experience),
                            valueText = loca.getString(
                                S.report_body_adventure_experience_gained,
                                "value", reportBody.xp
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
            DisplayType.SUPPORT -> {
                // A null or non-positive supply skips the whole row, leaving this branch empty.
                if ((reportBody.supply ?: 0) > 0) {
                    // The supply number is formatted and put in the upkeep placeholder before
                    // parsing, so the grammar sees the final text.
                    val supplyText = loca.getString(S.report_body_supply_text, "upkeep", TravianNumberFormat.Format_1.format(reportBody.supply))
                    // parseToEnd needs the grammar to consume the whole string and throws if any
                    // text is left over, rather than returning partial tokens.
                    val parsed = ShopBundleFeatureTextGrammar.parseToEnd(supplyText)
                    val uniqueImages = parsed.filterIsInstance<BundleFeatureTextToken.Icon>()
                    // Each icon token's text is used as the map key and for both name arguments.
                    // associate keeps one entry per key, so an icon that appears twice gets one
                    // shared inline content.
                    val inlineContent = uniqueImages.associate { customTag ->
                        customTag.text to createIconInlineContentFromName(
                            LocalContext.current,
                            customTag.text,
                            customTag.text
                        )
                    }
                    keyValueAnnotated(
                        title = stringResource(id = S.wiki_building_trapper_title),
                        value = toAnnotatedString(parsed),
                        modifier = Modifier,
                        inlineContent = inlineContent,
                    )
                }
            }
            // A null duration is formatted as 0.
            DisplayType.TRADE -> {
                keyValueText(
                    modifier = Modifier.fillMaxWidth(),
                    keyText = stringResource(id = S.resource_details_trade_modal_duration),
                    valueText = AbsoluteTimeFormat.HHMMSS.formatWithSeconds(
                        (reportBody.duration ?: 0).toLong()
                    )
                )
            }
            // Troop counts from every module named CAPTURE are flattened into one list and summed,
            // with a null troop map treated as empty. For example, modules with counts 3 and 5 and
            // with count 2 give 10. A null module list falls back to 0.
            DisplayType.ANIMALS_CAPTURE -> {
                val text = loca.getString(
                    S.report_body_animals_capture_capacity,
                    "amount", TravianNumberFormat.Format_1.format(
                        reportBody.modules?.filter { it.name == ReportModuleName.CAPTURE.toString() }
                            ?.map { it.body.originalTroops?.values.orEmpty() }?.flatten()?.reduceOrDefault(0) { acc, i -> acc + i }
                            ?: 0
                    )
                )
                // Capacity text that does not fit is cut off with an ellipsis.
                Text(
                    text = text,
                    modifier = Modifier,
                    overflow = TextOverflow.Ellipsis
                )
            }
            else -> {}
        }
    }
}
