/*
 * Pairs the unit list with the current unit amounts into one UnitUnitAmounts value, so both are
 * delivered together; if either is still null the result is null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel

@Suppress("FunctionName")
internal class UnitUnitAmountLambda  {
	suspend operator fun invoke(
		units : List<IHealingTentHealingViewModel.Unit>?,
		unitAmounts : HealingTentHealingViewModel.UnitAmounts?,
	): HealingTentHealingViewModel.UnitUnitAmounts? {
		return if (units != null && unitAmounts != null) {
			HealingTentHealingViewModel.UnitUnitAmounts(units, unitAmounts)
		} else {
			null
		}

	}
}
