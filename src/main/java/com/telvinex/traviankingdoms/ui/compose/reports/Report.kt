/*
 * Pairs a report header with a favorite flag and a body that may be null.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader

data class Report(
    val reportHeader: ReportHeader,
    val reportBody: ReportBody?,
    val isFavorite: Boolean
)
