/*
 * Writes each emitted amount string into the fragment's amount input through
 * setValueWithoutNumberFormatting, and drops any value that arrives while _binding is null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class AmountTextCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        setAmountText(value)
    }

    private suspend fun setAmountText(amount: String) {
        if (fragment._binding != null) {
            fragment.amountInput.setValueWithoutNumberFormatting(amount)
        }
    }
}
