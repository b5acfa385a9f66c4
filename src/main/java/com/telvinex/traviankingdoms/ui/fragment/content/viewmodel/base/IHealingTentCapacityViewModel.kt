package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.util.LoadableModel
import kotlinx.coroutines.flow.StateFlow

interface IHealingTentCapacityViewModel {
    /**
     * Typed Any, so collectors must check each value's type; Data holds the Int capacity and
     * occupation figures.
     */
    val state: StateFlow<Any>

    data class Data(
        val currentHealingTentCapacity: Int,
        val allHealingTentsCapacity: Int,
        val currentOccupation: Int,
        val consumptionPerHour: Int
    )

    fun updateTroops(troops: LoadableModel)

    fun updateUnitQueue(unitQueue: LoadableModel)

    fun updateBuildings(buildings: List<Building>)
}
