/*
 * Contract for a single report view that extends the base report view model: its state is Loading,
 * NoReport or Loaded, and loadReport takes a full report response or null for none.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.model.responses.reports.GetFullReportResponse
import com.telvinex.traviankingdoms.ui.compose.reports.Report
import kotlinx.coroutines.flow.StateFlow

interface ISingleReportViewModel : IBaseReportViewModel {
    val state: StateFlow<State>

    fun loadReport(report: GetFullReportResponse?)

    sealed interface State {
        data object Loading : State

        data object NoReport : State

        // heroFaces is a var, so it can be reassigned on an existing Loaded value, while the name
        // maps are fixed and keyed by Int.
        data class Loaded(
            val report: Report,
            val playerNames: Map<Int, NameService.Name.Player>,
            val villageNames: Map<Int, NameService.Name.Village>,
            var heroFaces: Map<Int, HeroFace>
        ) : State
    }
}
