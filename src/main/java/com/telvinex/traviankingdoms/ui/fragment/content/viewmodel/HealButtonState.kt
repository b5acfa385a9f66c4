/*
 * Derives the state of the single-unit heal button from the unit list, the selection, the computed
 * amounts, the current resources and the village production. The result stays null until all five
 * inputs hold non-null values. With no selection the button is plainly disabled. Otherwise the
 * state follows amounts.maxAmount, so it relies on the max amount being computed from the same
 * inputs. A resource shortfall becomes either a permanent "never enough" state or a disabled state
 * carrying the expected time when resources will suffice.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun healingTentHealingViewModelHealButtonState(
    unitsFlow: Flow<List<IHealingTentHealingViewModel.Unit>?>,
    selectedUnitFlow: Flow<HealingTentHealingViewModel.SelectedUnit?>,
    unitAmountsFlow: Flow<HealingTentHealingViewModel.UnitAmounts?>,
    resourcesFlow: Flow<Resources?>,
    villageProductionFlow: Flow<Resources?>,
): Flow<IHealingTentHealingViewModel.HealButtonState?> = combine(
    unitsFlow,
    selectedUnitFlow,
    unitAmountsFlow,
    resourcesFlow,
    villageProductionFlow
) { units, selectedUnit, amounts, resources, villageProduction ->
    if (units == null || selectedUnit == null || amounts == null || resources == null || villageProduction == null) {
        return@combine null
    }

    when (selectedUnit) {
        HealingTentHealingViewModel.SelectedUnit.None -> IHealingTentHealingViewModel.HealButtonState.Disabled.Default
        is HealingTentHealingViewModel.SelectedUnit.Unit -> when (val amount = amounts.maxAmount) {
            is HealingTentHealingViewModel.MaxAmount.Default -> IHealingTentHealingViewModel.HealButtonState.Enabled
            HealingTentHealingViewModel.MaxAmount.NotEnoughResources -> {
                // Crop is needed but never produced, so waiting will not help
                if (selectedUnit.costs[Resources.ResourcesType.CROP]!! > 0 && villageProduction[Resources.ResourcesType.CROP]!! <= 0) {
                    IHealingTentHealingViewModel.HealButtonState.Disabled.NeverEnoughResources
                } else {
                    // The wait in milliseconds is worked out from production, current stock and
                    // the cost of one selected unit.
                    val latency = VillageModelHelper.getMillisecondsTillEnoughResources(
                        villageProduction,
                        resources,
                        selectedUnit.costs
                    )
                    // The ready time is fixed when this value is emitted and is only recalculated
                    // when an input emits again. For example, a latency of 90000 gives a Date 90
                    // seconds after emission.
                    IHealingTentHealingViewModel.HealButtonState.Disabled.NotEnoughResources(Date().also {
                        it.time += latency
                    })
                }
            }
            // No wounded units and not researched both fall back to the same plain disabled state
            // used for no selection.
            HealingTentHealingViewModel.MaxAmount.NoUnits,
            HealingTentHealingViewModel.MaxAmount.NotResearched -> IHealingTentHealingViewModel.HealButtonState.Disabled.Default
        }
    }
}
