/*
 * Extends the single-report contract to a report list with filters, paging and an open report.
 * Callers use refresh or loadMoreReports, and each page comes back through onReportsLoaded with
 * the offset it starts at. openReport leads to onFullReportLoaded, and closeReport undoes it. Data
 * is a snapshot of the list screen: available and active filters, loaded and open headers, and
 * name and hero-face lookups keyed by id. Two flags in Data tell whether a load is running and
 * whether more pages follow.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.responses.reports.GetFullReportResponse
import com.telvinex.traviankingdoms.model.responses.reports.GetLastReportsResponse
import com.telvinex.traviankingdoms.ui.compose.reports.ReportFilterType

import kotlinx.coroutines.flow.SharedFlow

interface IBaseReportsViewModel : IBaseReportViewModel {
    val state: SharedFlow<*>

    fun refresh()

    // ── Filters ────────────────────────────────────────────────────

    fun setFilter(filter: ReportFilterType)

    val observeEvents: SharedFlow<*>

    /**
     * Emits the request for the report to open, or null when there is none.
     */
    val observeOpenReports: SharedFlow<IBaseReportViewModel.ReportRequest?>

    // ── Report list ────────────────────────────────────────────────

    fun loadMoreReports()

    /** Receives a page of reports beginning at [start]. */
    fun onReportsLoaded(
        reports: GetLastReportsResponse,
        start: Int,
    )

    // ── Report detail ──────────────────────────────────────────────

    fun openReport(reportHeader: ReportHeader)

    fun closeReport()

    fun onFullReportLoaded(report: GetFullReportResponse)

    // ── Nested types ────────────────────────────────────────────────

    data class GetLastReport(
        val collection: CollectionType,
        val start: Int,
        val count: Int,
        val filters: List<String?>,
    )

    data class Data(
        val filters: List<ReportFilterType?>,
        val activeFilters: List<ReportFilterType?>,
        val reports: List<ReportHeader?>,
        val openReports: List<ReportHeader?>,
        val playerNames: Map<Int, String?>,
        val villageNames: Map<Int, String?>,
        val heroFaces: Map<Int, HeroFace?>,
        val isLoadingReports: Boolean,
        val willLoadMoreReports: Boolean,
    )
}
