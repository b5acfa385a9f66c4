/*
 * Clamps the slider value to the allowed maximum and pairs it with that maximum, so slider 50 with
 * maxAmount 30 gives selectedAmount 30; a null maximum yields null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentHealingViewModel.MaxAmount

@Suppress("FunctionName")
internal class UnitAmountsLambda  {
	suspend operator fun invoke(
		selectedAmount: MaxAmount?,
		amountSlider: Int
	): HealingTentHealingViewModel.UnitAmounts? = selectedAmount?.let {
		HealingTentHealingViewModel.UnitAmounts(
			selectedAmount = amountSlider.coerceAtMost(it.maxAmount),
			maxAmount = it
		)
	}
}
