package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.card.overlay.bindCurrentMax
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair
import kotlinx.coroutines.flow.FlowCollector

class WoodAmountCollector(private val fragment: MarketPlaceCreateTradeRouteContentFragment) : FlowCollector<CurrentMaxPair> {
    override suspend fun emit(value: CurrentMaxPair) {
        // Pairs emitted while binding is null are discarded, and only later emissions reach
        // woodAmount.
        if (fragment.binding != null) {
            fragment.woodAmount().bindCurrentMax(value)
        }
    }
}
