/*
 * Renders a report's wounded-troops section as a header box holding one row: an icon and a
 * localized line with the wounded amount. The amount is read from the first report module whose
 * name contains the wounded module name, so the report body must carry such a module when this is
 * composed.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.util.localization.Loca

@Composable
fun ReportItemBodyWoundedTroops(
    reportBody: ReportBody,
    loca: Loca.LocaInstance,
    modifier: Modifier,
) {
    // This is a substring test, so any module name containing the wounded name matches. A null
    // module list gives null here, which the non-null assertion below turns into an exception; a
    // list with no match makes first throw at once.
    val healedModule =
        reportBody.modules?.first { it.name.contains(ReportModuleName.WOUNDED.toString()) }

    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = stringResource(R.string.reportsinglesectiontitle_wounded),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val painter: Painter = painterResource(R.drawable.ic_troops_wounded_filter)
            // The null content description marks the icon as decorative, so accessibility services
            // skip it.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(LayoutValues.xLargeSpacing),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.width(LayoutValues.smallSpacing))
            // The weight gives the text all the width left after the fixed-size icon and spacer,
            // so long text wraps inside the row.
            Text(
                modifier = Modifier.weight(1f),
                text = loca.getString(
                    R.string.reportdesc_troopsgotwounded_amount,
                    "amount",
                    healedModule!!.body.amount,
                ),
            )
        }
    }
}
