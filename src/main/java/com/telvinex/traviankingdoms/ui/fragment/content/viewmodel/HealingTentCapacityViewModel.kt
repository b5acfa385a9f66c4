/*
 * Computes the healing-tent capacity figures for the building at locationId by combining five
 * nullable state flows, which three setters fill. setBuildings gives this location's capacity and
 * the summed capacity of all healing tents. setTroops gives the troop and supply counts, and
 * setUnitQueue gives the number of units queued in healing tents. The setters may be called in any
 * order. The combined state is shared eagerly in viewModelScope, so it updates even when nothing
 * collects it.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telvinex.traviankingdoms.model.extensions.effectsList
import com.telvinex.traviankingdoms.model.extensions.troopsSum
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentCapacityViewModel
import com.telvinex.traviankingdoms.util.LoadableModel
import com.telvinex.traviankingdoms.util.ui.ViewState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class HealingTentCapacityViewModel(
    private val locationId: Int
) : ViewModel(), IHealingTentCapacityViewModel {

    /**
     * A null in any of these flows means that input has not arrived yet, which keeps the state in
     * Loading.
     */
    private val capacity = MutableStateFlow<Int?>(null)
    private val totalCapacity = MutableStateFlow<Int?>(null)
    private val troopsSum = MutableStateFlow<Int?>(null)
    private val queuedHealingTents = MutableStateFlow<Int?>(null)
    private val supplyTroops = MutableStateFlow<Int?>(null)

    // Stays in Loading until every input has been delivered
    override val state = combine(
        capacity,
        totalCapacity,
        troopsSum,
        queuedHealingTents,
        supplyTroops
    ) { capacityValue, totalCapacityValue, troopsSumValue, queuedHealingTentsValue, supplyTroopsValue ->
        if (capacityValue != null && totalCapacityValue != null && troopsSumValue != null && queuedHealingTentsValue != null && supplyTroopsValue != null) {
            // The used figure counts troops already present plus those queued, so 12 troops and 3
            // queued give 15.
            ViewState.Loaded(
                IHealingTentCapacityViewModel.Data(
                    capacityValue,
                    totalCapacityValue,
                    troopsSumValue + queuedHealingTentsValue,
                    supplyTroopsValue
                )
            )
        } else {
            ViewState.Loading
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState.Loading)

    override fun setUnitQueue(unitQueue: LoadableModel<UnitQueue>) {
        this.queuedHealingTents.value = when (unitQueue) {
            is LoadableModel.Model<*> -> {
                // The queue entries are keyed by the healing tent's type, and a missing key makes
                // the sum 0.
                val queuedTentTypes = (unitQueue.model as UnitQueue).buildingTypes[Building.BuildingType.HEALING_TENT.type]
                queuedTentTypes?.map { taskTypeModel -> taskTypeModel.count }?.sum() ?: 0
            }
            // None counts as zero queued units rather than as a missing value, so the state can
            // still finish loading.
            LoadableModel.None -> 0
        }
    }

    /**
     * The capacity stays null if no building has this locationId or if that building has no
     * effect, and then the state remains Loading.
     */
    override fun setBuildings(buildings: List<Building>) {
        // The capacity is the second value of the building's first effect
        this.capacity.value = buildings.firstOrNull { it.locationId == locationId }
            ?.effectsList
            ?.firstOrNull()
            ?.getValues()
            ?.get(1)
            ?.`val`
        // All healing tents in the list are counted, including the one at locationId.
        val tents = buildings.filter { it.buildingType == Building.BuildingType.HEALING_TENT }
        // The total becomes null as soon as one tent has no capacity value
        this.totalCapacity.value = if (tents.isNotEmpty()) {
            // Tents with values 20 and 30 give 50, and once the accumulator is null it stays null.
            tents.map { it.effectsList.firstOrNull()?.getValues()?.get(1)?.`val` }.reduce { acc, value -> if(acc != null && value != null) {acc + value } else null }
        } else {
            null
        }
    }

    /**
     * Both counts come from the same argument, and None sets both to 0 so neither blocks loading.
     */
    override fun setTroops(troops: LoadableModel<Troops>) {
        this.troopsSum.value = when (troops) {
            is LoadableModel.Model<*> -> (troops.model as Troops).troopsSum
            LoadableModel.None -> 0
        }
        this.supplyTroops.value = when (troops) {
            is LoadableModel.Model<*> -> (troops.model as Troops).supplyTroops
            LoadableModel.None -> 0
        }
    }
}
