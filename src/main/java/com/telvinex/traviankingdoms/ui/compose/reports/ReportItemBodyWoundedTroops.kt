/*
 * Renders the wounded-troops section of a report. It looks up the report's wounded module, then
 * shows a header above a row with the wounded-troops icon and a localized sentence carrying that
 * module's amount.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.util.localization.Loca

@Composable
fun renderWoundedTroops(reportBody: ReportBody, loca: Loca.LocaInstance, modifier: Modifier) {
    // first picks the earliest module whose name contains the WOUNDED name as text, and throws
    // NoSuchElementException if none matches. Only a null modules list yields null here, which the
    // !! below then turns into a NullPointerException.
    val woundedModule = reportBody.modules?.first { it.name.contains(ReportModuleName.WOUNDED.toString()) }
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = stringResource(R.string.ReportTypeWoundedTroops)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            StableImage(
                resId = com.telvinex.traviankingdoms.R.drawable.ic_troops_wounded_filter,
                modifier = Modifier.size(LayoutValues.xLargeSpacing),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.width(LayoutValues.extraSmallSpacing))

            // The amount is passed under the placeholder key "amount". Weight 1f gives the text
            // all the width left beside the icon.
            Text(
                text = loca.getString(R.string.ReportWoundedInfo, "amount", woundedModule!!.body.amount),
                modifier = Modifier.weight(1f)
            )
        }
    }
}
