/*
 * Declares the report callbacks as settable lambda properties, so a host can assign handlers for
 * copying a report link, marking a report as favorite, and clicking a player or village name.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.util.PlayerId

interface ReportView {
    var onCopyReportLinkButtonClicked: (reportId: String) -> Unit

    var onMarkAsFavoriteButtonClicked: (reportHeader: ReportHeader, reportBody: ReportBody) -> Unit

    var onPlayerNameClicked: (playerId: PlayerId) -> Unit

    var onVillageNameClicked: (village: IBaseReportViewModel.Village) -> Unit
}
