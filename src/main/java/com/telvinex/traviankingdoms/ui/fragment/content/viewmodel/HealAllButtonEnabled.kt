/*
 * Decides whether the "heal all" button can be enabled, from the healing-tent unit list and the
 * village's current resources. Both flows are combined, so the result is recomputed whenever
 * either emits, and a null on either side gives null rather than false. The button is enabled only
 * when at least one researched unit is wounded and there is enough wood, clay and iron to heal
 * every wounded researched unit at once.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel
import com.telvinex.traviankingdoms.util.reduceOrDefault
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun healingTentHealingViewModelHealAllButtonEnabled(
    unitsFlow: Flow<List<IHealingTentHealingViewModel.Unit>?>,
    resourcesFlow: Flow<Resources?>
): Flow<Boolean?> = unitsFlow
    .combine(resourcesFlow) { units, resources ->
        if (units == null || resources == null) return@combine null

        // Not-researched units add no cost. Each researched unit's per-unit cost is multiplied by
        // its wounded count, and the results are summed with a fresh Resources() as the default.
        // For example, 10 wood × 3 wounded plus 5 wood × 2 wounded gives 40 wood.
        val totalCosts = units.mapNotNull {
            when (it) {
                is IHealingTentHealingViewModel.Unit.NotResearched -> null
                is IHealingTentHealingViewModel.Unit.Researched -> it.costs.multiply(it.wounded)
            }
        }.reduceOrDefault(Resources()) { m1, m2 -> m1.add(m2) }
        val totalWounded = units.map {
            when (it) {
                is IHealingTentHealingViewModel.Unit.NotResearched -> 0
                is IHealingTentHealingViewModel.Unit.Researched -> it.wounded
            }
        }.reduceOrDefault(0) { a, b -> a + b }
        val resourceAvailability = VillageModelHelper.getResourceAvailability(resources, totalCosts)

        // Crop is not checked here. The !! calls require the availability map to contain wood,
        // clay and iron.
        totalWounded > 0 &&
                resourceAvailability[Resources.ResourcesType.WOOD]!! &&
                resourceAvailability[Resources.ResourcesType.CLAY]!! &&
                resourceAvailability[Resources.ResourcesType.IRON]!!
    }
