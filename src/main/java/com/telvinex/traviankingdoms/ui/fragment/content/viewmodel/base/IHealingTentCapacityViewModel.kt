/*
 * Declares a view model that derives healing tent capacity and occupation figures. Troops and the
 * unit queue arrive as LoadableModel values, and buildings arrive as a plain list, each through
 * its own setter. The single state flow combines them into a Data value.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.util.ui.ViewState
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.util.LoadableModel
import kotlinx.coroutines.flow.StateFlow

interface IHealingTentCapacityViewModel {
    /**
     * Loading until every input has arrived; Data holds the Int capacity and occupation figures.
     */
    val state: StateFlow<ViewState<Data>>

    data class Data(
        val currentHealingTentCapacity: Int,
        val allHealingTentsCapacity: Int,
        val currentOccupation: Int,
        val consumptionPerHour: Int
    )

    fun setTroops(troops: LoadableModel<Troops>)

    fun setUnitQueue(unitQueue: LoadableModel<UnitQueue>)

    /**
     * Unlike the other two setters, this takes a plain list, with no loading wrapper.
     */
    fun setBuildings(buildings: List<Building>)
}
