/*
 * Shows how many troops a report healed, as a bandage icon beside a localized count. The count is
 * read from the first module whose name contains the healed module name.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.util.localization.Loca.LocaInstance

@Composable
fun ReportItemBodyHealedTroops(reportBody: ReportBody, loca: LocaInstance, modifier: Modifier = Modifier) {
    // first throws if no module name matches, and the !! below throws if the module list is null,
    // so this box must only be shown for reports that carry a healed module. Because matching uses
    // contains, any module name that includes the healed name qualifies.
    val healedModule = reportBody.modules?.first { reportModule ->
        reportModule.name.contains(ReportModuleName.HEALED.toString())
    }
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = stringResource(id = R.string.healed_troops)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            StableImage(
                resId = R.drawable.ic_bandage,
                modifier = Modifier.size(LayoutValues.xLargeSpacing),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(LayoutValues.extraSmallSpacing))
            // Weight 1 gives the text all the width left after the icon and spacer, so long text
            // wraps instead of pushing the icon out of the row.
            Text(
                text = loca.getString(R.string.healed_info_text, "amount", healedModule!!.body.amount),
                modifier = Modifier.weight(1F)
            )
        }
    }
}
