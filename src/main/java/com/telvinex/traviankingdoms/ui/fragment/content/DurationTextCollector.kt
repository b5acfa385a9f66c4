/*
 * Shows each emitted duration string in the fragment's durationView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class DurationTextCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Strings arriving while rawBinding is null are dropped.
        if (fragment.rawBinding != null) {
            fragment.durationView.setValue(value)
        }
    }
}
