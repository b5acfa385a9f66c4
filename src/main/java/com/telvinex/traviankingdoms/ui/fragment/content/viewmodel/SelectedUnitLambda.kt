/*
 * Turns the selected unit type into a SelectedUnit carrying that unit's costs, time and carry
 * capacity. The result is null without a recruit list and None without a type.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentHealingViewModel.RecruitList
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentHealingViewModel.SelectedUnit
import com.telvinex.traviankingdoms.util.merge

@Suppress("FunctionName")
internal class SelectedUnitLambda  {

	suspend operator fun invoke(selectedUnitType: Int?, recruitList: RecruitList?,) : SelectedUnit? {
		if (recruitList == null) {
			return null
		}
		if (selectedUnitType != null) {
			// The type must be a key of the merged researched and not-researched entries, or the
			// !! throws.
			val research =
				recruitList.researched.merge(recruitList.notResearched) { uts -> uts.first() }[selectedUnitType]!!
			return SelectedUnit.Unit(
				unitId = selectedUnitType,
				costs = research.costs,
				time = research.time,
				carryCapacity = research.carryCapacity
			)
		} else {
			return SelectedUnit.None
		}
	}
}
