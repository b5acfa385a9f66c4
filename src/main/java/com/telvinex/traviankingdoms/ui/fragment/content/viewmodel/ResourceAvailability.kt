/*
 * Turns the selected unit and the current resources into per-resource availability flags for that
 * unit's cost. Missing resources give null. A null selection is not caught by the first check; it
 * reaches the null branch of the when and also gives null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun healingTentHealingViewModelResourceAvailability(
    selectedUnit: Flow<HealingTentHealingViewModel.SelectedUnit?>,
    resources: Flow<Resources?>
): Flow<HealingTentHealingViewModel.ResourceAvailability?> = selectedUnit
    .combine(resources) { selectedUnit, resources ->
        if (resources == null) {
            null
        } else when (selectedUnit) {
            HealingTentHealingViewModel.SelectedUnit.None -> HealingTentHealingViewModel.ResourceAvailability.None
            is HealingTentHealingViewModel.SelectedUnit.Unit -> VillageModelHelper
                .getResourceAvailability(resources, selectedUnit.costs).let {
                    // Only wood, clay and iron are reported, and the !! calls require the
                    // availability map to hold all three keys.
                    HealingTentHealingViewModel.ResourceAvailability.Default(
                        it[Resources.ResourcesType.WOOD]!!,
                        it[Resources.ResourcesType.CLAY]!!,
                        it[Resources.ResourcesType.IRON]!!
                    )
                }
            null -> null
        }
    }
