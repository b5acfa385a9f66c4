/*
 * Extends the single-report contract to a report list with filters, paging and an open report.
 * Callers use onReadyToLoad, refresh or loadMoreReports, and each page comes back through
 * onLoadedLastReports with the offset it starts at and the list generation it was requested for. onReportToggled opens or closes a report, and
 * onFullReportLoaded takes its body. Data is a snapshot of the list screen: available and active
 * filters, loaded reports and the ids of open ones, and
 * name and hero-face lookups keyed by id. Two flags in Data tell whether a load is running and
 * whether more pages follow.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.ui.compose.reports.Report
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.ui.ViewState
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.responses.reports.GetFullReportResponse
import com.telvinex.traviankingdoms.model.responses.reports.GetLastReportsResponse
import com.telvinex.traviankingdoms.ui.compose.reports.ReportFilterType

import kotlinx.coroutines.flow.SharedFlow

interface IBaseReportsViewModel : IBaseReportViewModel {
    val state: SharedFlow<ViewState<Data>>

    fun refresh()

    // ── Filters ────────────────────────────────────────────────────

    fun onToggledReportFilter(filter: ReportFilterType)

    fun observeFilters(): SharedFlow<GetLastReport>

    /**
     * Emits the request for each report to open.
     */
    fun observeOpenReports(): SharedFlow<IBaseReportViewModel.ReportRequest>

    // ── Report list ────────────────────────────────────────────────

    fun loadMoreReports()

    fun onReadyToLoad()

    /** Receives a page of reports beginning at [start], requested for the list's [generation]. */
    fun onLoadedLastReports(
        reports: GetLastReportsResponse,
        start: Int,
        generation: Int,
    )

    // ── Report detail ──────────────────────────────────────────────

    fun onReportToggled(reportHeader: ReportHeader)

    fun onFullReportLoaded(report: GetFullReportResponse)

    // ── Nested types ────────────────────────────────────────────────

    data class GetLastReport(
        val collection: CollectionType,
        val start: Int,
        val count: Int,
        val filters: List<DynamicVariable>,
        val generation: Int,
    )

    data class Data(
        val filters: List<ReportFilterType>,
        val activeFilters: List<ReportFilterType>,
        val reports: List<Report>,
        val openReports: List<String>,
        val playerNames: Map<Int, NameService.Name.Player>,
        val villageNames: Map<Int, NameService.Name.Village>,
        val heroFaces: Map<Int, HeroFace>,
        val isLoadingReports: Boolean,
        val willLoadMoreReports: Boolean,
    )
}
