/*
 * Turns one full report, given through loadReport, into a single UI state by combining it with the
 * inherited favorites, player name, village name and hero face flows. The state stays Loading
 * until a report decision and favorites both exist, and while the report's names are still
 * missing. The flow is collected eagerly in viewModelScope, so Loading is exposed before any input
 * arrives.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.extensions.id
import com.telvinex.traviankingdoms.model.responses.reports.GetFullReportResponse
import com.telvinex.traviankingdoms.ui.compose.reports.Report
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseReportViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.ISingleReportViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SingleReportViewModel : BaseReportViewModel(), ISingleReportViewModel {
    /**
     * Separates an explicit "no report" answer from the not-yet-called state, which reportState
     * holds as null.
     */
    private sealed interface ReportLoaded {
        data class Loaded(val report: GetFullReportResponse) : ReportLoaded
        data object NoReport : ReportLoaded
    }

    private val reportState = MutableStateFlow<ReportLoaded?>(null)

    override fun loadReport(report: GetFullReportResponse?) {
        // A null argument becomes NoReport rather than null, so the state leaves Loading once
        // loadReport is called, even without a report.
        reportState.value = report?.let { ReportLoaded.Loaded(it) } ?: ReportLoaded.NoReport
    }

    private val uiState = combine(
        reportState,
        favorites,
        playerNamesFlow,
        villageNamesFlow,
        heroFacesFlow
    ) { report, favorites, playerNames, villageNames, heroFaces ->
        if (report == null || favorites == null) {
            return@combine ISingleReportViewModel.State.Loading
        }

        when (report) {
            is ReportLoaded.Loaded -> {
                val body = report.report.body
                val header = report.report.header

                // Request the missing names and stay in loading until they are available
                if (!isReportDataLoaded(body, header)) {
                    prefetchReportNames(body, header)
                    return@combine ISingleReportViewModel.State.Loading
                }

                // The favorite flag is true when the body's id is in favorites; names and hero
                // faces pass through unchanged.
                ISingleReportViewModel.State.Loaded(
                    Report(
                        header, body, body.id in favorites
                    ), playerNames, villageNames, heroFaces
                )
            }

            is ReportLoaded.NoReport -> ISingleReportViewModel.State.NoReport
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ISingleReportViewModel.State.Loading)

    override val state: StateFlow<ISingleReportViewModel.State> = uiState
}
