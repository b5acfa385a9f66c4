/*
 * Turns a culture point response into formatted text fields and a sorted list of expansion slots
 * for the residence screen, emitted as a ViewState. onCulturePointsLoaded feeds responseFlow, and
 * flatMapLatest replaces the previous inner flow with each new response. When a slot carries a
 * timer, the inner flow also follows expandedFlow, which refresh toggles, so each call re-emits
 * the data with the timer text rebuilt.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.responses.building.GetCpDataResponse
import com.telvinex.traviankingdoms.ui.compose.composables.ExpansionSlotData
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IResidenceCulturePointsViewModel
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class ResidenceCulturePointsViewModel: ViewModel(), IResidenceCulturePointsViewModel {
    private val responseFlow = MutableStateFlow<GetCpDataResponse?>(null)
    private val expandedFlow = MutableStateFlow(false)

    /**
     * The state stays Loading until the first response arrives, both from initialValue and from
     * the null branch.
     */
    override val state: StateFlow<ViewState<IResidenceCulturePointsViewModel.Data>> = responseFlow.flatMapLatest {
        if (it == null) return@flatMapLatest flowOf(ViewState.Loading)

        val expansionSlots = it.expansionSlots
        val culturePoints = it.cpProduction

        // Each town takes two slots: with 3 villages and 2 towns, slotsInUseByTown is 4 and
        // usedSlotsTotal is 3 + 4 = 7, all formatted with Format_1.
        val updatedData = IResidenceCulturePointsViewModel.Data(
            villageCount = TravianNumberFormat.Format_1.format(expansionSlots.numberOfVillages),
            townCount = TravianNumberFormat.Format_1.format(expansionSlots.numberOfTowns),
            slotsInUseByVillage = TravianNumberFormat.Format_1.format(expansionSlots.numberOfVillages),
            slotsInUseByTown = TravianNumberFormat.Format_1.format(expansionSlots.numberOfTowns * 2),
            usedSlotsTotal = TravianNumberFormat.Format_1.format(expansionSlots.numberOfVillages + expansionSlots.numberOfTowns * 2),
            slots = it.buildExpansionSlots().sortedBy { slot -> slot.slotNumber },
            pointsPerDayActiveVillage = TravianNumberFormat.Format_1.format(culturePoints.activeVillage),
            pointsPerDayOtherVillages = TravianNumberFormat.Format_1.format(culturePoints.otherVillages),
            pointsPerDayHero = TravianNumberFormat.Format_1.format(culturePoints.hero),
            pointsPerDayTotal = TravianNumberFormat.Format_1.format(culturePoints.sum)
        )

        // Only responses with a WithTimer slot depend on expandedFlow; others emit once and ignore
        // refresh.
        if (updatedData.slots.any { slot -> slot is ExpansionSlotData.NotAcquired.WithTimer }) {
            // Each toggle of expandedFlow rebuilds the timer text of the slots
            expandedFlow.map {
                ViewState.Loaded(
                    updatedData.copy(
                        slots = updatedData.slots.map { slot ->
                            if (slot !is ExpansionSlotData.NotAcquired.WithTimer) {
                                return@map slot
                            }

                            slot.copy(
                                timeNeeded = Loca.getString(2131957837, "time", expansionSlots.timeNeeded)
                            )
                        }
                    )
                )
            }
        }
        else {
            flowOf(ViewState.Loaded(updatedData))
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ViewState.Loading
    )

    /**
     * Flipping the boolean always gives expandedFlow a new value, so the map above runs again; it
     * has no effect while no WithTimer slot exists.
     */
    override fun refresh() {
        expandedFlow.value = !expandedFlow.value
    }

    override fun onCulturePointsLoaded(data: GetCpDataResponse) {
        responseFlow.value = data
    }
}

/**
 * Classifies each slot by the order of the when branches. A non-positive required marks it
 * Acquired first, even if its culture points match nextVillagePossible. Otherwise, a slot whose
 * culture points equal nextVillagePossible gets a timer, and every other slot is NotAcquired
 * without one. For example, required 0 gives Acquired, while required 500 with culturePoints equal
 * to nextVillagePossible gives WithTimer.
 */
private fun GetCpDataResponse.buildExpansionSlots(): List<ExpansionSlotData> {
    return expansionSlots.slots.map { slot ->
        when {
            slot.required <= 0 -> ExpansionSlotData.Acquired(
                slotNumber = slot.slotNumber,
                requiredCulturePoints = slot.culturePoints
            )
            slot.culturePoints == expansionSlots.nextVillagePossible -> ExpansionSlotData.NotAcquired.WithTimer(
                slotNumber = slot.slotNumber,
                producedCulturePoints = expansionSlots.producedCulturePoints,
                requiredCulturePoints = slot.culturePoints,
                timeNeeded = Loca.getString(2131957837, "time", expansionSlots.timeNeeded)
            )
            else -> ExpansionSlotData.NotAcquired.WithoutTimer(
                slotNumber = slot.slotNumber,
                producedCulturePoints = expansionSlots.producedCulturePoints,
                requiredCulturePoints = slot.culturePoints
            )
        }
    }
}
