package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.card.overlay.bindCurrentMax
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair
import kotlinx.coroutines.flow.FlowCollector

class SummaryTradersCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) : FlowCollector<CurrentMaxPair> {
    override suspend fun emit(value: CurrentMaxPair) {
        // Trader values emitted while binding is null are dropped rather than buffered for
        // later.
        if (fragment.binding != null) {
            fragment.tradersAmount().bindCurrentMax(value)
        }
    }
}
