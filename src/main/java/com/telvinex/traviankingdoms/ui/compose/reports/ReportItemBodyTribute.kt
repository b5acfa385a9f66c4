/*
 * Renders the tribute section of a report as a localized header over a full-width, non-compact
 * info table built from the report's tribute bounty.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTable
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText

@Composable
fun renderTribute(reportBody: ReportBody, modifier: Modifier = Modifier) {
    contentBoxWithHeaderText(
        modifier = modifier,
        headerText = stringResource(R.string.ReportTypeTribute)
    ) {
        // The !! throws if tributeBounty is null, so this must only be rendered for reports that
        // carry a tribute.
        TravianInfoTable(
            resources = reportBody.tributeBounty!!,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
