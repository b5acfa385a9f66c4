package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.card.overlay.bindCurrentMax
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair
import kotlinx.coroutines.flow.FlowCollector

class SummaryTotalCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) : FlowCollector<CurrentMaxPair> {
    override suspend fun emit(value: CurrentMaxPair) {
        // summaryTotal receives the pair only when binding is non-null, and otherwise the
        // emission is lost.
        if (fragment.binding != null) {
            fragment.resourceSendTotal().bindCurrentMax(value)
        }
    }
}
