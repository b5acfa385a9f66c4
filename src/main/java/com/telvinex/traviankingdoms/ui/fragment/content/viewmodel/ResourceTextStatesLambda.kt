/*
 * Builds the formatted cost and duration texts for the chosen unit amount and marks each resource
 * text as Default or Negative from the availability flags. A null input yields null and
 * SelectedUnit.None yields ResourceTextStates.empty. For a Unit, its per-unit costs and time are
 * multiplied by the selected amount before formatting.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentHealingViewModel.SelectedUnit
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentHealingViewModel.UnitAmounts
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel.ResourceTextState.Default
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel.ResourceTextState.Negative
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel.ResourceTextStates
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat

@Suppress("FunctionName")
internal class ResourceTextStatesLambda  {

	suspend operator fun invoke(
		selectedUnit : SelectedUnit?,
		unitAmounts: UnitAmounts?,
		resourceAvailability: HealingTentHealingViewModel.ResourceAvailability?,
	) : ResourceTextStates? {
		// All three inputs must be present, so the result stays null until each has a value.
		if (selectedUnit == null || unitAmounts == null || resourceAvailability == null) return null

		return when(selectedUnit) {
			SelectedUnit.None ->  ResourceTextStates.empty
			is SelectedUnit.Unit ->  {
				val totalCosts = selectedUnit.costs.multiply(unitAmounts.selectedAmount)
				// Converting to Long before multiplying keeps the product from overflowing Int;
				// for example, time 90 with 3 units gives 90 * 3 * 1000 = 270000, which goes to
				// the HHMMSS formatter.
				val totalTime = selectedUnit.time.toLong() * unitAmounts.selectedAmount * 1000
				val format : TravianNumberFormat = TravianNumberFormat.Format_1
				// The !! throws if the result of multiply has no entry for this resource type.
				val wood = format.format(totalCosts[Resources.ResourcesType.WOOD]!!)
				val clay = format.format(totalCosts[Resources.ResourcesType.CLAY]!!)
				val iron = format.format(totalCosts[Resources.ResourcesType.IRON]!!)
				val time = AbsoluteTimeFormat.HHMMSS.format(totalTime)

				// Only a ResourceAvailability.Default whose flag is true gives Default, and any
				// other availability subtype marks all three resources Negative.
				val woodState = if (resourceAvailability is HealingTentHealingViewModel.ResourceAvailability.Default &&  resourceAvailability.wood )
					Default(wood) else Negative(wood)
				val clayState = if (resourceAvailability is HealingTentHealingViewModel.ResourceAvailability.Default &&  resourceAvailability.clay )
					Default(clay) else Negative(clay)
				val ironState = if (resourceAvailability is HealingTentHealingViewModel.ResourceAvailability.Default &&  resourceAvailability.iron )
					Default(iron) else Negative(iron)
				// Time has no availability check, so its state is always Default.
				val timeState = Default(time)

				return ResourceTextStates(
					wood = woodState,
					clay = clayState,
					iron = ironState,
					time = timeState
				)
			}
		}
	}
}
