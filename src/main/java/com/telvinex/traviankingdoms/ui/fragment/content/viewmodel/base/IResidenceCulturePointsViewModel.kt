/*
 * Contract for a culture point view model that exposes village, town, slot and points-per-day
 * figures as preformatted strings in one state flow, refreshed on demand and rebuilt from a loaded
 * culture point response.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.responses.building.GetCpDataResponse
import com.telvinex.traviankingdoms.ui.compose.composables.ExpansionSlotData
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.flow.StateFlow

interface IResidenceCulturePointsViewModel {
    val state: StateFlow<ViewState<Data>>

    fun refresh()

    fun onCulturePointsLoaded(data: GetCpDataResponse)

    data class Data(
        val villageCount: String,
        val townCount: String,
        val slotsInUseByVillage: String,
        val slotsInUseByTown: String,
        val usedSlotsTotal: String,
        val slots: List<ExpansionSlotData>,
        val pointsPerDayActiveVillage: String,
        val pointsPerDayOtherVillages: String,
        val pointsPerDayHero: String,
        val pointsPerDayTotal: String,
    )
}
