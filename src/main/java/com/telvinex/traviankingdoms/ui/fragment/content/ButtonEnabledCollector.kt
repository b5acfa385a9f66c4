/*
 * Mirrors a boolean flow onto the submit button's enabled state, applying every emission without
 * checking whether the fragment's binding still exists.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class ButtonEnabledCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        setButtonEnabled(value)
    }

    private suspend fun setButtonEnabled(enabled: Boolean) {
        fragment.submitButton.setEnabled(enabled)
    }
}
