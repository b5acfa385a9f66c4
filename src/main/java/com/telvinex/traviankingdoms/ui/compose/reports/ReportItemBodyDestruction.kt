/*
 * Renders the destruction section of a report as a boxed panel with a localized title, listing
 * each damage module of the report body as one row. The public composable selects the modules and
 * passes each building's type and its levels before and after to the private row composable. Each
 * row shows the building's localized name, then the old level, an arrow and the new level.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca

@Composable
fun ReportItemBodyDestruction(
    reportBody: ReportBody,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = stringResource(R.string.TaskPopup_Destruction),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // One line per damaged building
            reportBody.modules!!
                .filter { it.name == ReportModuleName.DAMAGE.toString() }
                .forEach {
                    // Modules are matched by comparing their name with the DAMAGE enum's string
                    // form. The modules list must be non-null because of the !! above. A missing
                    // level is shown as 0.
                    ReportItemBodyDestructionLine(
                        buildingType = it.body.buildingType,
                        originalLevel = it.body.buildingOriginalLevel ?: 0,
                        finalLevel = it.body.buildingFinalLevel ?: 0,
                        loca = loca,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
        }
    }
}

@Composable
private fun ReportItemBodyDestructionLine(
    buildingType: Int?,
    originalLevel: Int,
    finalLevel: Int,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min limits the row's height to what its children minimally need, and the
    // children are centered vertically within it.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weight pushes the level texts to the end of the row. The name key is "Building" plus
        // the type as postfix, even when the type is null.
        Text(
            text = loca.getStringWithPostfix("Building", buildingType),
            modifier = Modifier.weight(1f),
        )
        // The same format is used for both levels so they look alike.
        val format = TravianNumberFormat.Format_1
        Text(
            text = format.format(originalLevel),
            modifier = Modifier.padding(
                end = LayoutValues.extraSmallSpacing,
            ),
        )
        // The gap on either side of the arrow comes from the padding of the two level texts.
        StableImage(
            resId = R.drawable.ic_arrow_right,
        )
        Text(
            text = format.format(finalLevel),
            modifier = Modifier.padding(
                start = LayoutValues.extraSmallSpacing,
            ),
        )
    }
}
