/*
 * Builds the one-paragraph summary shown in a report entry's info box, choosing what to say from
 * the header's display type. Fight and spy reports go to helpers that scan the body's modules by
 * name and pick one by a fixed priority. Peace and vacation text comes from header fields. Every
 * path yields a string, empty when nothing applies, so the box always renders.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.enums.ReportRole
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.gen.report.ReportModule
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.util.localization.Loca.LocaInstance
import com.telvinex.traviankingdoms.util.ui.ReportLocaHelper

/**
 * currentPlayerId defaults to the logged-in player's id, read on each call; only vacation reports
 * use it, to decide whose side the text is written from.
 */
@Composable
fun ReportItemBodyGeneralInfo(
    reportHeader: ReportHeader,
    reportBody: ReportBody,
    loca: LocaInstance,
    modifier: Modifier = Modifier,
    currentPlayerId: Int? = PlayerHelper.getPlayer()?.playerId
) {
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = loca.getString(R.string.reports_list_subheadline_info)
    ) {
        Text(
            text = when (reportHeader.displayType) {
                DisplayType.ADVENTURE -> {
                    // A won adventure shows no text; a loss or a missing outcome shows the failure
                    // message, so null counts as not won.
                    when (reportBody.won) {
                        true -> ""
                        false , null-> stringResource(R.string.adventure_failed)
                    }
                }
                DisplayType.FIGHT -> {
                    getFightSummary(reportBody, loca)
                }
                DisplayType.SPY -> {
                    getSpyResult(reportBody, loca)
                }
                // The text key is the fixed prefix with the header's peace type as postfix, and
                // the source player's name is filled in, or empty if absent.
                DisplayType.PEACE -> {
                    loca.getStringWithPostfix(
                        "WorlPeace_Content_Type",
                        reportHeader.peaceType,
                        "offPlayerName",
                        reportHeader.sourcePlayerName ?: ""
                    )
                }
                DisplayType.VACATION -> {
                    getPartyNameText(reportHeader, loca, currentPlayerId)
                }
                else -> ""
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Joins up to two parts from an evasion module: saved chicken troops, then either the
 * inactive-champion notice or saved champion troops, with the inactive flag winning over a
 * positive amount. Example: chickenAmount 3 and championAmount 2 give the chicken line, a newline,
 * then the champion line; chickenAmount 0 with championNotActive true gives only the notice.
 */
private fun getChickenAndChampionText(reportModule: ReportModule, loca: LocaInstance): String {
    val stringBuilder = StringBuilder()
    if (reportModule.body.chickenAmount ?: 0 > 0) {
        stringBuilder.append(
            loca.getString(
                R.string.healed_save_chicken_amount,
                "troopsAmount", reportModule.body.chickenAmount
            )
        )
    }
    // The newline is added only when a chicken line exists and a champion part will follow, so a
    // single part never carries a stray break.
    if ((reportModule.body.chickenAmount ?: 0 > 0) && ((reportModule.body.championAmount
            ?: 0 > 0) || reportModule.body.championNotActive == true)
    ) {
        stringBuilder.append("\n")
    }
    if (reportModule.body.championNotActive == true) {
        stringBuilder.append(loca.getString(R.string.champion_not_active))
    }
    else if (reportModule.body.championAmount ?: 0 > 0) {
        stringBuilder.append(
            loca.getString(
                R.string.healed_save_champion_amount,
                "troopsAmount", reportModule.body.championAmount
            )
        )
    }
    return stringBuilder.toString()
}


private fun getFightSummary(reportBody: ReportBody, loca: LocaInstance): String {

    var chickenBootsModule: ReportModule? = null
    var evasionModule: ReportModule? = null
    var acceptanceModule: ReportModule? = null
    var textLineModule: ReportModule? = null
    var rescueModule: ReportModule? = null

    // Null modules count as an empty list; when several modules share a name, the last one seen
    // replaces the earlier ones.
    for (module in reportBody.modules ?: emptyList()) {
        when (module.name) {
            ReportModuleName.ACCEPTANCE.toString() -> acceptanceModule = module
            ReportModuleName.TEXTLINE.toString() -> textLineModule = module
            ReportModuleName.RESCUE.toString() -> rescueModule = module
            ReportModuleName.CHICKEN_BOOTS.toString() -> chickenBootsModule = module
            ReportModuleName.EVASION.toString() -> evasionModule = module
        }
    }
    // Only one module drives the summary, checked in this order: chicken boots, evasion,
    // acceptance, text line, rescue; a report with none of them yields empty text.
    return if (chickenBootsModule != null) {
        loca.getString(
            R.string.healed_save_chicken_amount,
            "troopsAmount", chickenBootsModule?.body?.troopsAmount
        )
    } else if (evasionModule != null) {
        getChickenAndChampionText(evasionModule, loca)
    } else if (acceptanceModule != null) {
        // Status code 0 is the success path; any other code selects an error text whose key is the
        // prefix plus that code.
        if (acceptanceModule?.body?.statusCode == 0) {
            // A final value of 0 adds a second line naming the village gained. Example:
            // originalValue 12 and finalValue 0 give the value line and then the village line;
            // finalValue 5 gives only the value line.
            if (acceptanceModule?.body?.finalValue == 0) {
                loca.getString(
                    R.string.Troops_AcceptanceDard,
                    "orgVal", acceptanceModule?.body?.originalValue,
                    "nowVal", acceptanceModule?.body?.finalValue
                ) + "\n" + loca.getString(
                    R.string.Troops_AcceptanceGot,
                    "villageName", acceptanceModule?.body?.villageName
                )

            } else {
                loca.getString(
                    R.string.Troops_AcceptanceDard,
                    "orgVal", acceptanceModule?.body?.originalValue,
                    "nowVal", acceptanceModule?.body?.finalValue
                )
            }

        } else {
            loca.getStringWithPostfix(
                "Troops_AcceptanceError",
                acceptanceModule?.body?.statusCode
            )
        }
    } else if (textLineModule != null) {
        ReportLocaHelper.getLocalizedModuleTextLine(textLineModule, loca).toString()
    } else if (rescueModule != null) {
        loca.getString(
            R.string.rescue_summary,
            "ownTroopsFreed", (rescueModule?.body?.ownTroopsFreed),
            "otherTroopsFreed", (rescueModule?.body?.otherTroopsFreed),
            "ownTroopsSurvived", (rescueModule?.body?.ownTroopsSurvived),
            "otherTroopsSurvived", (rescueModule?.body?.otherTroopsSurvived),
        )
    } else {
        ""
    }
}

/**
 * Attackers see the text line module's message if there is one, otherwise the no-survivor notice
 * or nothing; any other role sees no-survivor or success. Without a spy module the result is
 * empty, even when a text line exists.
 */
fun getSpyResult(reportBody: ReportBody, loca: LocaInstance): String {
    var spyModule: ReportModule? = null
    var textLineModule: ReportModule? = null
    for (reportModule in reportBody.modules ?: emptyList()) {
        when (reportModule.name) {
            ReportModuleName.SPY.toString() -> spyModule = reportModule
            ReportModuleName.TEXTLINE.toString() -> textLineModule = reportModule
        }
    }
    return if (spyModule != null) {
        if (reportBody.ownRole?.asString == ReportRole.ROLE_ATTACKER.toString()) {
            if (textLineModule != null) {
                ReportLocaHelper.getLocalizedModuleTextLine(textLineModule, loca).toString()
            } else if (spyModule?.body?.noSurvivors == true) {
                loca.getString(R.string.no_survivor)
            } else {
                ""
            }
        } else {
            if (spyModule?.body?.noSurvivors == true) {
                loca.getString(R.string.no_survivor)
            } else {
                loca.getString(R.string.succeeded)
            }
        }
    } else {
        ""
    }
}

/**
 * The source player sees text naming the destination player, and the destination player sees text
 * naming the source. Branches are checked in order, so an id matching both gets the source text,
 * and one matching neither gets empty text.
 */
private fun getPartyNameText(reportHeader: ReportHeader, loca: LocaInstance, currentPlayerId: Int?): String {
    return when (currentPlayerId) {
        reportHeader.sourcePlayerId -> {
            loca.getString(R.string.report_vacation_info_text, "defPlayerName", reportHeader.destPlayerName)
        }
        reportHeader.destPlayerId -> {
            loca.getString(
                R.string.report_vacation_info_text_player_vacation,
                "offPlayerName", reportHeader.sourcePlayerName
            )
        }
        else -> ""
    }
}
