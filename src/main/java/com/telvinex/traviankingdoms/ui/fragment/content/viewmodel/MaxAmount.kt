/*
 * Computes how many of the selected unit can be healed, or a reason why none can. Any null input
 * gives null. The checks run in a fixed order: first whether one unit is affordable, then whether
 * it is researched, then whether any are wounded. Because of this, a resource shortfall is
 * reported ahead of NotResearched or NoUnits.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun healingTentHealingViewModelMaxAmount(
    unitsFlow: Flow<List<IHealingTentHealingViewModel.Unit>?>,
    selectedUnitFlow: Flow<HealingTentHealingViewModel.SelectedUnit?>,
    resources: Flow<Resources?>
): Flow<HealingTentHealingViewModel.MaxAmount?> = combine(
    unitsFlow,
    selectedUnitFlow,
    resources
) { units, selectedUnit, resources ->
    if (units == null || resources == null || selectedUnit == null) {
        null
    } else when (selectedUnit) {
        HealingTentHealingViewModel.SelectedUnit.None -> HealingTentHealingViewModel.MaxAmount.NotEnoughResources
        is HealingTentHealingViewModel.SelectedUnit.Unit -> {
            // One unit counts as affordable only when every entry in the availability map for its
            // cost is true.
            if (!VillageModelHelper.getResourceAvailability(resources, selectedUnit.costs).values.reduce { acc, b -> acc && b }) {
                HealingTentHealingViewModel.MaxAmount.NotEnoughResources
            } else {
                // The selected unitId must match a unit in the list, because first throws
                // NoSuchElementException when nothing matches.
                when (val u = units.first { it.unitType == selectedUnit.unitId }) {
                    is IHealingTentHealingViewModel.Unit.NotResearched -> HealingTentHealingViewModel.MaxAmount.NotResearched
                    is IHealingTentHealingViewModel.Unit.Researched -> {
                        // The affordable count is capped at the wounded count. For example, if
                        // resources allow 12 and 5 are wounded the result is Default(5), and if
                        // resources allow 3 it is Default(3).
                        if (u.wounded <= 0) HealingTentHealingViewModel.MaxAmount.NoUnits
                        else HealingTentHealingViewModel.MaxAmount.Default(
                            TroopsModelHelper
                                .calcMaxBuildableUnitAmount(selectedUnit.costs, resources)
                                .coerceAtMost(u.wounded)
                        )
                    }
                }
            }


        }
    }
}
