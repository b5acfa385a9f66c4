package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.TradeRouteRequest
import kotlinx.coroutines.flow.FlowCollector

class TradeRouteRequestCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment
) : FlowCollector<TradeRouteRequest> {
    override suspend fun emit(value: TradeRouteRequest) {
        // Each emitted request triggers one createRoute call, so repeated emissions submit
        // again.
        fragment.createRoute(value)
    }
}
